package com.syroto.shengyihui.test;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.modles.TagBean;

import java.util.ArrayList;

/**
 * One column of the three-level region picker in HomePagerOneFm. The chosen entry (tagBar true)
 * is shown highlighted. The fragment builds some of these in field initialisers, before it has a
 * context, so the inflater comes from the list view itself.
 */
public class LevelListViewAdapter extends BaseAdapter {

    private final ArrayList<TagBean> listdata;

    public LevelListViewAdapter(Context context, ArrayList<TagBean> listdata) {
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata == null ? 0 : listdata.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_list_view_adapter, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.level_list_text);
        TagBean bean = listdata.get(position);
        textView.setText(bean.getText());
        if (bean.isTagBar()) {
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.app_title));
            convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.white));
        } else {
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.app_hui1));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
