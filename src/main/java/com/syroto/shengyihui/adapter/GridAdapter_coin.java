/*
 * Binds rate entries to grid cells, each showing a yuan price, a coin amount, an optional bonus
 * label and a hot marker. getView inflates the cell layout only when no recycled view is passed
 * and caches its child views in a ViewHolder kept in the view's tag. Every call rewrites each
 * field and visibility, so nothing from an earlier row is left on a recycled cell.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.modles.CoinChoosseBean;
import com.syroto.shengyihui.views.SingleLineZoomTextView;

import java.text.MessageFormat;
import java.util.List;

public class GridAdapter_coin extends BaseAdapter {
    Context context;
    List<CoinChoosseBean.DataBean.RateBean> list;

    public GridAdapter_coin(Context context,List<CoinChoosseBean.DataBean.RateBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View gridItem;
        // Only a fresh inflate looks the child views up; a recycled convertView already carries
        // its ViewHolder in the tag, which saves the findViewById calls while scrolling.
        if (convertView == null) {
            gridItem = LayoutInflater.from(context)
                    .inflate(R.layout.coin_grid_item, parent, false);
            holder = new ViewHolder();

            holder.imageHot = (ImageView) gridItem.findViewById(R.id.image_hot);
            holder.tv_m = (TextView) gridItem.findViewById(R.id.tv_m);
            holder.tv_c = (SingleLineZoomTextView) gridItem.findViewById(R.id.tv_c);
            holder.textSend= (TextView) gridItem.findViewById(R.id.text_send);

            gridItem.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            gridItem = convertView;
        }
        CoinChoosseBean.DataBean.RateBean rateBean = list.get(position);
        // Kept only to compute the highlight offset; it comes from the same getter as the printed
        // coin number, so the offset lines up with the text.
        String coinCount=rateBean.getCoinnum();

        holder.tv_m.setText("￥"+rateBean.getMoney());

        // Both branches set visibility, because a recycled cell may still show the marker from an
        // earlier row.
        if(!TextUtils.isEmpty(rateBean.getBadge())){
            holder.imageHot.setVisibility(View.VISIBLE);
        }else {
            holder.imageHot.setVisibility(View.GONE);
        }

        String sendCoinCout=rateBean.getSendCoin();
           holder.textSend.setText(MessageFormat.format("赠{0}元",sendCoinCout));
        // A plain string match: only the exact text "0" hides the bonus label. INVISIBLE, unlike
        // GONE, keeps the label's space in the layout.
        if(sendCoinCout.equals("0")){
            holder.textSend.setVisibility(View.INVISIBLE);
            holder.tv_c.setText(MessageFormat.format("{0}生意币",rateBean.getCoinnum()));
        }else {
            holder.textSend.setVisibility(View.VISIBLE);
            // Example: coins "100" and bonus "20" give "100生意币+20生意币", which is 12 characters, so
            // the span runs from index 6 to 12 and covers "+20生意币".
            SpannableString builder = new SpannableString(MessageFormat.format("{0}生意币+{1}生意币",rateBean.getCoinnum(),sendCoinCout));
            // Highlight from the "+" onwards: coin count followed by the three-character unit
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_email_orange)), coinCount.length() + 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_c.setText(builder);
        }

        return gridItem;
    }

    public class ViewHolder {
        public ImageView imageHot;
        public TextView tv_m;
        public SingleLineZoomTextView tv_c;
        TextView textSend;
    }
}
