/*
 * Shows a list of card entries, one row per entry, with an avatar image, a name, a job and a
 * company. getView inflates the row layout only when no recycled view is offered. It caches the
 * four child views in a Holder stored as the view's tag, so later calls only rebind the image and
 * texts. The constructor keeps the caller's list reference, so getCount and getView read whatever
 * that list holds at the time they run.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.modles.QueryCardBean;

import java.util.ArrayList;

public class QueryCardAdapter extends BaseAdapter {
    ArrayList<QueryCardBean.DataBean.ListBean> listdata;
    Context context;
    public QueryCardAdapter( ArrayList<QueryCardBean.DataBean.ListBean> listdata,Context context){
        this.listdata=listdata;
        this.context=context;
    }
    @Override
    public int getCount() {
        // The row count comes straight from the stored list, so a null list passed to the
        // constructor fails here on the first layout pass.
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A null convertView means there is no row to reuse, so one is inflated with attachToRoot
        // false (the ListView attaches rows itself) and its child views are looked up once.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.query_card_item, parent, false);
            holder.friend_item_avar = (ImageView) convertView.findViewById(R.id.friend_item_avar);
            holder.friend_item_tvName = (TextView) convertView.findViewById(R.id.friend_item_tvName);
            holder.friend_item_job = (TextView) convertView.findViewById(R.id.friend_item_job);
            holder.item_companyname = (TextView) convertView.findViewById(R.id.item_companyname);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The placeholder is set before the image loader runs, so a recycled row does not keep
        // showing the previous entry's avatar until the new image is displayed.
        holder.friend_item_avar.setImageResource(R.mipmap.my_visitingcard_listing_placeholder);
        GlobalApplication.imageLoader.displayImage(listdata.get(position).getImgurl(), holder.friend_item_avar, GlobalApplication.options);
        holder.friend_item_tvName.setText(listdata.get(position).getCardname());
        holder.friend_item_job.setText(listdata.get(position).getJob());
        holder.item_companyname.setText(listdata.get(position).getCompany());
        return convertView;
    }
    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated, not on
     * every bind.
     */
    private class Holder {
        ImageView friend_item_avar;
        TextView friend_item_tvName,friend_item_job,item_companyname;
    }

}
