/*
 * Shows a list of payment records as RecyclerView rows, one per WebPayListBean entry.
 * setAdapterData replaces the adapter's private copy of the records and refreshes the list.
 * onBindViewHolder then builds each row from one record. It derives the order title from type and
 * version, and it sets the status label, its colour and the visibility of the pay and delete
 * buttons. Row, pay and delete taps go to one OnAdapterItemClickListener as the bound position.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.website.bean.WebPayListBean;
import com.syroto.shengyihui.utitls.DateUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {

    /**
     * Owned by the adapter. It is filled only through setAdapterData, never by keeping the
     * caller's list.
     */
    private List<WebPayListBean.DataBeanX.DataBean> mListData;
    private Context mContext;

    public RecordListAdapter(Context context) {
        mContext = context;
        mListData = new ArrayList<>();
    }

    private OnAdapterItemClickListener itemClickListener;

    public void setItemClickListener(OnAdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_website_record_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not show until this is
     * called again. A null argument makes addAll throw NullPointerException.
     */
    public void setAdapterData(List<WebPayListBean.DataBeanX.DataBean> listData) {
        mListData.clear();
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position1) {
        final WebPayListBean.DataBeanX.DataBean dataBean = mListData.get(position1);
        // The listeners are set again on every bind because holders are recycled. Each closure
        // captures the position of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(position1);
            }
        });
        holder.recordGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onGoPayClick(position1);
            }
        });
        holder.recordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onDeleteClick(position1);
            }
        });
        // 订单标题
        if (dataBean.getType().equals("website")) {
            switch (dataBean.getVersion()) {
                case "1":
                    holder.recordOrderName.setText(MessageFormat.format("通用版官网{0}年", dataBean.getYears()));
                    break;
                case "2":
                    holder.recordOrderName.setText(MessageFormat.format("豪华版官网{0}年", dataBean.getYears()));
                    break;
                case "3":
                    holder.recordOrderName.setText(MessageFormat.format("微商版官网{0}年", dataBean.getYears()));
                    break;
                case "4":
                    holder.recordOrderName.setText(MessageFormat.format("装饰版官网{0}年", dataBean.getYears()));
                    break;
            }
        } else {
            holder.recordOrderName.setText("委托装修1次");
        }
        // 支付类型
        holder.recordPayType.setTextColor(Color.parseColor("#FF8900"));
        // 去支付
        holder.recordGoPay.setVisibility(View.VISIBLE);
        // 删除
        if (dataBean.getType().equals("website")) {
            holder.recordDelete.setVisibility(View.VISIBLE);
        } else {
            holder.recordDelete.setVisibility(View.INVISIBLE);
        }
        // 提示
        holder.recordTips.setVisibility(View.GONE);
        // Status 1 (paid) turns the label grey and hides both buttons. Statuses 2 and 3 keep the
        // orange label and the visible pay button.
        switch (dataBean.getStatus()) {
            case 1:
                holder.recordPayType.setText("已支付");
                holder.recordPayType.setTextColor(Color.parseColor("#969696"));
                holder.recordGoPay.setVisibility(View.INVISIBLE);
                holder.recordDelete.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.recordPayType.setText("支付失败");
                break;
            case 3:
                holder.recordPayType.setText("待支付");
                break;
        }
        // 官网名称
        holder.recordWebsiteName.setText(MessageFormat.format("官网名称: {0}", dataBean.getWebsiteName()));
        // 订单价格
        String format = String.format("%.2f", dataBean.getActualPay());
        holder.recordOrderMoney.setText(MessageFormat.format("实际支付：¥{0}元", format));
        // 下单时间
        holder.recordOrderTime.setText(MessageFormat.format("下单时间: {0}", DateUtils.formatData(dataBean.getCreateTime(), "yyyy-MM-dd")));
    }


    @Override
    public int getItemCount() {
        // The row count follows the private copy, so it changes only after setAdapterData.
        return mListData.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields through
     * RecordListAdapter$ViewHolder_ViewBinding. The fields stay package-visible so that class can
     * assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.record_order_name)
        TextView recordOrderName;
        @BindView(R.id.record_pay_type)
        TextView recordPayType;
        @BindView(R.id.record_line)
        View recordLine;
        @BindView(R.id.record_website_name)
        TextView recordWebsiteName;
        @BindView(R.id.record_order_money)
        TextView recordOrderMoney;
        @BindView(R.id.record_order_time)
        TextView recordOrderTime;
        @BindView(R.id.record_go_pay)
        Button recordGoPay;
        @BindView(R.id.record_tips)
        TextView recordTips;
        @BindView(R.id.record_delete)
        Button recordDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the adapter position captured when the row was last bound, not the
     * view.
     */
    public interface OnAdapterItemClickListener {
        void onItemClick(int position);

        void onGoPayClick(int position);

        void onDeleteClick(int position);
    }

}
