/*
 * Shows company entries as list rows with a logo, company name, address and business line. The
 * address and business texts each get a label string resource in front. Rows are inflated only
 * when no recycled view is offered, scaled once with AutoUtils.autoSize, and reused through a
 * Holder kept in the view's tag. The tag field with its getter and setter is plain state; getView
 * does not read it.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.modles.BusinessmenBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class ResAdapter extends BaseAdapter {
    String tag = "";

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    Context context;
    ArrayList<BusinessmenBean.DataBean.CompanylistBean> listdata;
    public ResAdapter(Context context,ArrayList<BusinessmenBean.DataBean.CompanylistBean> listdata){
        this.context=context;
        this.listdata=listdata;
    }
    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // autoSize is applied only to newly inflated rows; a recycled row keeps the sizing it
        // received when it was created, so the call is not repeated on every bind.
        Holeder holder=null;
        if (convertView==null) {
            holder = new Holeder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ta_res_item, viewGroup, false);
            holder.item_avar= (ImageView) convertView.findViewById(R.id.ta_res_item_avar);
            holder.impression_company= (TextView) convertView.findViewById(R.id.ta_res_item_company);
            holder.item_addres= (TextView) convertView.findViewById(R.id.ta_res_item_addres);
            holder.item_server= (TextView) convertView.findViewById(R.id.ta_res_item_server);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }else{
            holder=(Holeder) convertView.getTag();
        }
        Log.i("jods",">>>>>>>position "+listdata.get(position).getLogourl());
        GlobalApplication.imageLoader.displayImage(listdata.get(position).getLogourl(),holder.item_avar);
        holder.impression_company.setText(listdata.get(position).getCompanyname());
        // The label comes from resources and is joined to the value by string concatenation, so a
        // null address or business shows as the label followed by the text null.
        holder.item_addres.setText(context.getResources().getString(R.string.addres)+listdata.get(position).getAddress());
        holder.item_server.setText(context.getResources().getString(R.string.management_server1)+listdata.get(position).getBusiness());
        return convertView;
    }
    /**
     * Caches the row's three text views and logo view so the lookups happen once per inflated row.
     */
    private class Holeder{
        TextView impression_company,item_addres,item_server;
        ImageView item_avar;
    }
}
