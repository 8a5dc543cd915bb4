/*
 * Adapts a list of image URL strings to a grid with one cell per URL. Each cell loads its URL
 * through the shared image loader in GlobalApplication, and recycled cell views are reused.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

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
 * Picture grid of one website dynamic: one cell per image URL, with no add cell. The item click
 * (set by DynamicListAdapter) opens the pictures in SeeGridActivity.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so the caller's later changes show on the next redraw; a null
     * list is treated as an empty grid.
     */
    private final List<String> listdata;

    public ImageGridAdapter(Context context, List<String> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        // A null list yields 0 cells instead of failing.
        return listdata == null ? 0 : listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell only when the grid has no recycled view to hand back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_look_grid_adapter, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.look_grid_image);
        // Clears a recycled cell's old picture before the new load starts.
        imageView.setImageDrawable(null);
        GlobalApplication.imageLoader.displayImage(listdata.get(position), imageView, GlobalApplication.options);
        return convertView;
    }
}
