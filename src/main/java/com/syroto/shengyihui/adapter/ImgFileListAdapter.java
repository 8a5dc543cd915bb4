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

import java.util.HashMap;
import java.util.List;

/**
 * Folder list of the local picture picker. Each map holds "filename" (the folder), "filecount"
 * (pictures in it) and "imgpath" (the cover picture's local path, may be null).
 */
public class ImgFileListAdapter extends BaseAdapter {

    private final Context context;
    private final List<HashMap<String, String>> listdata;

    public ImgFileListAdapter(Context context, List<HashMap<String, String>> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the ListView never requests a position from it.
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_img_file_list_adapter, parent, false);
            holder = new Holder();
            holder.cover = (ImageView) convertView.findViewById(R.id.img_file_cover);
            holder.name = (TextView) convertView.findViewById(R.id.img_file_name);
            holder.count = (TextView) convertView.findViewById(R.id.img_file_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HashMap<String, String> map = listdata.get(position);
        holder.name.setText(map.get("filename"));
        // A missing "filecount" key prints as "(null)".
        holder.count.setText(String.format("(%s)", map.get("filecount")));
        // Cleared first so a recycled row does not show the previous folder's cover.
        holder.cover.setImageDrawable(null);
        String path = map.get("imgpath");
        if (path != null) {
            GlobalApplication.imageLoader.displayImage("file://" + path, holder.cover);
        }
        return convertView;
    }

    private static class Holder {
        ImageView cover;
        TextView name;
        TextView count;
    }
}
