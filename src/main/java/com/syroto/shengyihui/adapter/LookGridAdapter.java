package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;

import java.util.List;

/**
 * Picture grid of the post editor: the picked local pictures, then one "add" cell while fewer
 * than nine are picked. SendForumActivity treats a click at position listdata.size() as the add
 * cell, so that cell is always last.
 */
public class LookGridAdapter extends BaseAdapter {

    private static final int MAX = 9;
    private final Context context;
    private final List<String> listdata;

    public LookGridAdapter(Context context, List<String> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata.size() < MAX ? listdata.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        return position < listdata.size() ? listdata.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_look_grid_adapter, parent, false);
        }
        imageView = (ImageView) convertView.findViewById(R.id.look_grid_image);
        imageView.setImageDrawable(null);
        if (position < listdata.size()) {
            String path = listdata.get(position);
            // Local picks have no scheme; uploaded ones are URLs.
            String uri = path.startsWith("http") || path.startsWith("file://") ? path : "file://" + path;
            GlobalApplication.imageLoader.displayImage(uri, imageView, GlobalApplication.options);
        } else {
            imageView.setImageResource(R.mipmap.img_bg_add_pictures);
        }
        return convertView;
    }
}
