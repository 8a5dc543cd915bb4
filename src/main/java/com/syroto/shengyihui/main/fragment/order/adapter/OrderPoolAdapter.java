/*
 * Shows order-pool entries in a RecyclerView. In each title, matches of the current search key are
 * drawn in blue, and each row also formats the money, quantity, delivery date, level icon, order
 * nature and industry name. Callers replace the whole list with setAdapterData and change the
 * highlight with setSearch; both cause a full rebind through notifyDataSetChanged. Tapping a row
 * starts OrderDetailActivity with the row's id under the extra "orderId".
 */
package com.syroto.shengyihui.main.fragment.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.order.activity.OrderDetailActivity;
import com.syroto.shengyihui.modles.OrderList;
import com.syroto.shengyihui.utitls.DateUtils;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 *  @项目名：  订单池 adapter 
 *  订单池标题搜索时字体标蓝
 */
public class OrderPoolAdapter extends RecyclerView.Adapter<OrderPoolAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Serves as both the threshold and the divisor for showing money in units of 万 (ten thousand).
     */
    private final int maxUint = 10000;
    /**
     * The adapter's own list. setAdapterData copies the caller's rows into it, so later changes to
     * the caller's list do not show until it is passed in again.
     */
    private final List<OrderList.DataBeanX.DataBean> mData = new ArrayList<>();

    public OrderPoolAdapter(Context context) {
        mContext = context;
    }

    /**
     * Divides only at or above the threshold, so 25000.0 becomes 2.5 and 9999.0 stays 9999.0.
     * onBindViewHolder repeats the same comparison on the original value to choose the unit
     * suffix.
     */
    private Double changeCash(Double cash) {
        if (cash >= maxUint) {
            return (cash / maxUint);
        }
        return cash;
    }

    /**
     * set the str color
     *
     * @param string     full of str
     * @param searchKeys search key
     * @return color sppanmable string
     */
    private SpannableString setKeyWordColor(String string, String searchKeys) {
        SpannableString ss = new SpannableString(string);
        // Pattern.quote makes the key match literally, so characters such as '.' or '(' are not
        // read as regex syntax. Each match that does not overlap another gets its own span. For
        // example, the key "ab" in "abcab" colors ranges 0–2 and 3–5.
        Matcher matcher = Pattern.compile(Pattern.quote(searchKeys)).matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of a match is not
            // colored.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1D94EF")),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * The current search key. When it is null or empty, titles are shown without highlighting.
     */
    private String mSearchKey;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (!TextUtils.isEmpty(mSearchKey)) {
            SpannableString spannableString = setKeyWordColor(mData.get(position).getName(), mSearchKey);
            holder.title.setText(spannableString);
        } else {
            holder.title.setText(mData.get(position).getName());
        }
        Double money = mData.get(position).getMoney();
        Double cashMoney = changeCash(money);
        // Always shows two decimals. For example, 25000 shows as "2.50万元" and 1234.5 shows as
        // "1234.50元".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String format = decimalFormat.format(cashMoney);
        if (money >= maxUint) {
            holder.money.setText(MessageFormat.format("{0}万元", format));
        } else {
            holder.money.setText(MessageFormat.format("{0}元", format));
        }
        holder.amount.setText(MessageFormat.format("下单数量：{0}", mData.get(position).getAmount()));
        if (!TextUtils.isEmpty(String.valueOf(mData.get(position).getDeliveryDay()))) {
            holder.deliveryDay.setText(MessageFormat.format("交期：{0}", DateUtils.formatData(String.valueOf(mData.get(position).getDeliveryDay()), "yyy-MM-dd")));
        }
        // Holders are recycled, so visibility is reset first. Otherwise a holder that hid the icon
        // for a level-1 row would keep it hidden when reused for a level-2 or level-3 row.
        holder.typeIcon.setVisibility(View.VISIBLE);
        switch (mData.get(position).getOrderLevel()) {
            case 1:
                holder.typeIcon.setImageResource(R.mipmap.order_pool_ordinary);
                holder.typeIcon.setVisibility(View.GONE);
                break;
            case 2:
                holder.typeIcon.setImageResource(R.mipmap.order_pool_auth);
                break;
            case 3:
                holder.typeIcon.setImageResource(R.mipmap.order_pool_senior);
                break;
            default:
                break;
        }
        // Any nature value other than 1 or 2 gets the third label.
        switch (mData.get(position).getOrderNature()) {
            case 1:
                holder.orderNature.setText("量产订单");
                break;
            case 2:
                holder.orderNature.setText("打样订单");
                break;
            default:
                holder.orderNature.setText("更多订单");
                break;
        }
        holder.industryName.setText(
                mData.get(position).getIndustryModel().getName());
        // The click handler reads the row id when tapped, using the position this holder was bound
        // with.
        holder.item.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderId", mData.get(position).getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public OrderPoolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets RecyclerView attach the row itself, while
        // the parent's layout params are still applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_pool_adapter, parent, false);
        return new ViewHolder(view);
    }

    public void setAdapterData(List<OrderList.DataBeanX.DataBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every visible row so each title is highlighted again with the new key.
     */
    public void setSearch(String key) {
        mSearchKey = key;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View item;
        private final TextView title;
        private final TextView money;
        private final TextView amount;
        private final TextView deliveryDay;
        private final ImageView typeIcon;
        private final TextView orderNature;
        private final TextView industryName;

        ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            title = view.findViewById(R.id.title);
            money = view.findViewById(R.id.money);
            amount = view.findViewById(R.id.amount);
            deliveryDay = view.findViewById(R.id.delivery_day);
            typeIcon = view.findViewById(R.id.type_icon);
            orderNature = view.findViewById(R.id.order_nature);
            industryName = view.findViewById(R.id.industry_name);
        }
    }
}
