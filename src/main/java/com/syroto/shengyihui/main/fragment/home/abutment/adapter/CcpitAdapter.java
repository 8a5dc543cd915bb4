/*
 * Binds rows of a shared list into an inflated item layout, reusing views through a Holder kept in
 * each view's tag, so child lookups happen once per inflated view. Each row shows a rounded cover
 * image, the name, the time and the address, plus a status label whose text, colour and background
 * follow the item's status code. getItem returns null and getItemId returns 0, so callers read
 * rows from the list itself, as CcpitActivity does.
 */
package com.syroto.shengyihui.main.fragment.home.abutment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.modles.CcpitBean;

import io.rong.imkit.utilities.RongUtils;

import java.util.List;

public class CcpitAdapter extends BaseAdapter {
    Context context;
    /**
     * The same list instance the activity fills. getCount reads its size on every call, so calling
     * notifyDataSetChanged after a change is enough to refresh the rows.
     */
    private List<CcpitBean.DataBean.AbutmentlistBean> listdata;

    public CcpitAdapter(List<CcpitBean.DataBean.AbutmentlistBean> listdata, Context context) {
        this.listdata = listdata;
        this.context=context;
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
    public int getCount() {
        return listdata.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // A Holder is created only when a new row is inflated; recycled rows bring theirs back
        // through the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ccpit_item, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        GlobalApplication.setRoundedImage(listdata.get(position).getCoverimg(), RongUtils.dip2px(3.0f),3, R.mipmap.shouye_banner, holder.ccpit_item_iv);
        // The scale type is set again on every bind, after the image request has been made.
        holder.ccpit_item_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Raw status strings map to display cases: "2" to 0 (进行中, in progress), "1" to 1 (报名中,
        // registration open), "3" to 2 (已结束, ended), and anything else to -1.
        int status = 0;
        switch (listdata.get(position).getStatus()){
            case "1":
                status=1;
                break;
            case "3":
                status=2;
                break;
            case "2":
                status=0;
                break;
            default:
                status=-1;
                break;
        }
        switch (status){
            case 0:
                holder.ccpit_item_left0.setText("进行中");
                holder.ccpit_item_left0.setTextColor(context.getResources().getColor(R.color.tv_lan1));
                holder.ccpit_item_left0.setBackgroundResource(R.drawable.ccpit_item);
                break;
            case 1:
                holder.ccpit_item_left0.setText("报名中");
                holder.ccpit_item_left0.setTextColor(context.getResources().getColor(R.color.tv_cheng4));
                holder.ccpit_item_left0.setBackgroundResource(R.drawable.ccpit_item1);
                break;
            case 2:
                holder.ccpit_item_left0.setText("已结束");
                holder.ccpit_item_left0.setTextColor(context.getResources().getColor(R.color.app_hui5));
                holder.ccpit_item_left0.setBackgroundResource(R.drawable.ccpit_item2);
                break;

        }
        // The name, time and address are set on every bind, so recycled rows never show another
        // item's text.
        holder.ccpit_item_title.setText(listdata.get(position).getAbuname());
        holder.ccpit_item_left.setText(listdata.get(position).getHoldtime());
        holder.ccpit_item_right.setText(listdata.get(position).getAddress());
        return view;
    }

    /**
     * Caches the row's child views, found once when the row is inflated.
     */
    class Holder {
        View item;
        ImageView ccpit_item_iv;
        TextView ccpit_item_title;
        TextView ccpit_item_left0;
        TextView ccpit_item_left;
        TextView ccpit_item_right;
        public Holder(View view) {
            item =view.findViewById(R.id.item);
            ccpit_item_iv= (ImageView) view.findViewById(R.id.ccpit_item_iv);
            ccpit_item_title= (TextView) view.findViewById(R.id.ccpit_item_title);
            ccpit_item_left0= (TextView) view.findViewById(R.id.ccpit_item_left0);
            ccpit_item_left= (TextView) view.findViewById(R.id.ccpit_item_left);
            ccpit_item_right= (TextView) view.findViewById(R.id.ccpit_item_right);
        }
    }
}
