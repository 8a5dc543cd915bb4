/*
 * Binds a list of impression entries into rows that show a name and the quoted impression text.
 * Rows reuse a holder stored in the view tag. A string tag set by the caller changes one layout
 * detail: on the "EdtUserInfoActivity" screen with a short list, the final row's divider is
 * hidden. getItem and getItemId carry no data and return null and 0 for every row.
 */
package com.syroto.shengyihui.utitls.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.modles.ImpressionBean;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class ImpressionAdapter extends BaseAdapter {
    /**
     * Empty by default, so the divider rule applies only after setTag is called with the matching
     * name.
     */
    String tag = "";
    ArrayList<ImpressionBean.DataBean.ImpressionListBean> listdata;
    Context context;

    public ImpressionAdapter(ArrayList<ImpressionBean.DataBean.ImpressionListBean> listdata, Context context) {
        this.listdata = listdata;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImpressionAdapter.Holeder holeder;
        if (convertView == null) {
            holeder = new ImpressionAdapter.Holeder();
            convertView = LayoutInflater.from(context).inflate(R.layout.impression_item, viewGroup, false);
            holeder.item_avar = (RoundImageView) convertView.findViewById(R.id.impression_item_avar);
            holeder.impression_item_lins = (ImageView) convertView.findViewById(R.id.impression_item_lins);
            holeder.item_name = (TextView) convertView.findViewById(R.id.impression_item_name);
            holeder.item_conment = (TextView) convertView.findViewById(R.id.impression_item_conment);
            convertView.setTag(holeder);
            // Runs only for newly inflated rows, so a recycled row is not scaled again.
            AutoUtils.autoSize(convertView);
        } else {
            holeder = (ImpressionAdapter.Holeder) convertView.getTag();
        }
        //更改分割线的显示
        if (listdata.size() < 3 && "EdtUserInfoActivity".equals(getTag()) && i == listdata.size() - 1) {
            holeder.impression_item_lins.setVisibility(View.GONE);
        } else {
            // Set explicitly because a recycled row may have had its divider hidden.
            holeder.impression_item_lins.setVisibility(View.VISIBLE);
        }
        holeder.item_name.setText(listdata.get(i).getName());
        // The impression text is wrapped in double quotes.
        holeder.item_conment.setText("\"" + listdata.get(i).getImpression() + "\"");
        return convertView;
    }

    /**
     * Holds a plain string used only by the divider rule, not a view tag.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private class Holeder {
        RoundImageView item_avar;
        ImageView impression_item_lins;
        TextView item_name, item_conment;
    }
}
