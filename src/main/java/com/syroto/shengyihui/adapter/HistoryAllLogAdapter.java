/*
 * Binds each log entry to a recycled row through a view holder kept in the row's tag. The amount
 * gets a fixed label in front, and time and state are shown as the bean returns them. The list is
 * kept by reference and must not be null, as getCount reads its size directly.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.modles.CashLogBean;

import java.util.List;

/**
 * Withdrawal log of CashAmountActivity (legacy /trade/queryCashLog): one row per request with the
 * amount, the time it was made and the state the server reports for it.
 */
public class HistoryAllLogAdapter extends BaseAdapter {

    private final Context context;
    private final List<CashLogBean.DataBean.LogBean> listdata;

    public HistoryAllLogAdapter(Context context, List<CashLogBean.DataBean.LogBean> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // There is only one row layout, so any convertView passed in carries a Holder and can be
        // reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_all_log_adapter, parent, false);
            holder = new Holder();
            holder.money = (TextView) convertView.findViewById(R.id.history_log_money);
            holder.time = (TextView) convertView.findViewById(R.id.history_log_time);
            holder.state = (TextView) convertView.findViewById(R.id.history_log_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CashLogBean.DataBean.LogBean bean = listdata.get(position);
        // String.format uses the default locale, and a null money prints as "null" after the
        // label.
        holder.money.setText(String.format("提现 %s", bean.getMoney()));
        holder.time.setText(bean.getCreatetime());
        // The state is shown verbatim, with no mapping from codes to text here.
        holder.state.setText(bean.getState());
        return convertView;
    }

    private static class Holder {
        TextView money;
        TextView time;
        TextView state;
    }
}
