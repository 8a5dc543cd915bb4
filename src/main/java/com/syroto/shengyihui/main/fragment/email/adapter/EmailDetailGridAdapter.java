package com.syroto.shengyihui.main.fragment.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a mail or order detail: one square cell per image URL. The hosts open the
 * viewer themselves from the grid's item clicks.
 */
public class EmailDetailGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mData = new ArrayList<>();

    public EmailDetailGridAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the URLs, so the caller may keep changing its own list.
     */
    public void setAdapterData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_email_detail_grid_adapter, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.email_detail_grid_image);
        imageView.setImageDrawable(null);
        GlobalApplication.imageLoader.displayImage(mData.get(position), imageView, GlobalApplication.options);
        return convertView;
    }
}
