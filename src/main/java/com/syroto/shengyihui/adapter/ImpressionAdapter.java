/*
 * Lists impression entries, each row showing the writer's name and the impression text inside
 * double quotes. Rows use a view holder that is stored in the view's tag, so the child views are
 * looked up once per inflated row and reused on recycling. The adapter's own tag string, set
 * through setTag and not View.setTag, controls the vertical line in each row. When the tag is
 * "EdtUserInfoActivity" and there are fewer than 3 entries, the last row hides its line. With the
 * default empty tag, every row shows it.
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
import com.syroto.shengyihui.modles.ImpressionBean;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class ImpressionAdapter extends BaseAdapter {

    ArrayList<ImpressionBean.DataBean.ImpressionListBean>listdata;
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
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

//        如果convertView ==null,则重新创建view，解决复用问题

        Holeder holeder = null;
        if (convertView == null) {

            holeder = new Holeder();

            convertView = LayoutInflater.from(context).inflate(R.layout.impression_item, parent, false);

            holeder.item_avar = (RoundImageView) convertView.findViewById(R.id.impression_item_avar);

            holeder.impression_item_lins = (ImageView) convertView.findViewById(R.id.impression_item_lins);

            holeder.item_name = (TextView) convertView.findViewById(R.id.impression_item_name);

            holeder.item_conment = (TextView) convertView.findViewById(R.id.impression_item_conment);

            convertView.setTag(holeder);

//            使用工具类方法调用自动布局
            AutoUtils.autoSize(convertView);

        } else {
            holeder = (Holeder) convertView.getTag();
        }

//        如果数据少于3条，并且是编辑资料界面，就隐藏最后一项的竖线.否则列表就显示竖线线条
        if (listdata.size() < 3 && "EdtUserInfoActivity".equals(getTag())) {
//            判断当前item是否是最后一个
            if (position == listdata.size() - 1) {
                // With 2 entries, position 1 is the last row and its line is hidden, while
                // position 0 keeps its line.
                holeder.impression_item_lins.setVisibility(View.GONE);
            } else {
                // Visibility is set again on every row because a recycled row may still be GONE
                // from its earlier use as a last row.
                holeder.impression_item_lins.setVisibility(View.VISIBLE);
            }
        } else {
            holeder.impression_item_lins.setVisibility(View.VISIBLE);
        }
        holeder.item_name.setText(listdata.get(position).getName());
        // The impression is concatenated between literal quote characters, so a null impression
        // shows as "null" in quotes.
        holeder.item_conment.setText("\"" + listdata.get(position).getImpression() + "\"");
        return convertView;
    }

    /**
     * Holds the row's child views so that getView skips findViewById when it binds a recycled row.
     */
    private class Holeder {
        RoundImageView item_avar;
        TextView item_name, item_conment;
        ImageView impression_item_lins;
    }

    //声明一个类标记，判断是不是编辑个人信息界面
    String tag = "";

    /**
     * Compared with "EdtUserInfoActivity" in getView. This adapter-level tag is separate from the
     * row views' tags, which hold Holeder objects.
     */
    public String getTag() {
        return tag;
    }

    /**
     * A new tag takes effect only for rows that are bound after the call.
     */
    public void setTag(String s) {
        this.tag = s;
    }
}
