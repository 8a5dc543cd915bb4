/*
 * Lists deposit record entries, each with its title, its creation time formatted as yyyy-MM-dd and
 * a signed amount whose sign and colour follow the entry's type. setAdapterData replaces the rows,
 * and onBindViewHolder fills the three text views that each ViewHolder finds once.
 */
package com.syroto.shengyihui.main.fragment.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.order.bean.MarginDepositDetailBean;
import com.syroto.shengyihui.utitls.DateUtils;

import java.util.ArrayList;

public class MarginDepositDetailAdapter extends RecyclerView.Adapter<MarginDepositDetailAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Owned list; setAdapterData copies into it, and a null argument throws after the list has
     * been cleared.
     */
    private ArrayList<MarginDepositDetailBean.DataBeanX.DataBean> mListData;

    public MarginDepositDetailAdapter(Context mContext) {
        this.mContext = mContext;
        mListData = new ArrayList<>();
    }

    public void setAdapterData(ArrayList<MarginDepositDetailBean.DataBeanX.DataBean> t) {
        mListData.clear();
        mListData.addAll(t);
        notifyDataSetChanged();
    }


    @Override
    public MarginDepositDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rock_activity_redpacke_record_item, parent, false);
        return new MarginDepositDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarginDepositDetailAdapter.ViewHolder holder, int position) {
        MarginDepositDetailBean.DataBeanX.DataBean data = mListData.get(position);
        holder.mTextTitle.setText(data.getTitle());
        holder.mTextTime.setText(DateUtils.formatData(data.getCreateTime(),"yyyy-MM-dd"));
        String status = data.getType();
        // withdraw, pay, alipay and wechatpay count as money going out, and recharge as money
        // coming in. Other types show no amount.
        if("withdraw".equals(status)||"pay".equals(status)||"alipay".equals(status)||"wechatpay".equals(status)){
            holder.mTextNum.setTextColor(mContext.getResources().getColor(R.color.color_enterprise_item_text));
            // Formats the money with two decimals in the default locale, so 12.5 becomes
            // "-12.50元".
            holder.mTextNum.setText("-"+String.format("%.2f",Double.valueOf(data.getMoney()))+"元");
        }else  if("recharge".equals(status)){
            holder.mTextNum.setTextColor(mContext.getResources().getColor(R.color.color_FF1C38));
            // Same format with a plus sign, so 100 becomes "+100.00元".
            holder.mTextNum.setText("+"+String.format("%.2f",Double.valueOf(data.getMoney()))+"元");
        }else {
            // Only the text is cleared; the colour from an earlier bind of this reused view stays,
            // but it colours nothing.
            holder.mTextNum.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextTitle;
        private TextView mTextTime;
        private TextView mTextNum;

        /**
         * Looks up the three text views once per holder so binding does not search the layout each
         * time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTextTitle = itemView.findViewById(R.id.redpackTitle);
            mTextTime = itemView.findViewById(R.id.redpackTime);
            mTextNum = itemView.findViewById(R.id.redpackOpen);
        }
    }


}
