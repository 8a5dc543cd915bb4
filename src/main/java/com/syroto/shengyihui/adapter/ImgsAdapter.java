/*
 * Shows local image files in a grid, each cell with a check box, and keeps one checked flag per
 * position in a list that runs parallel to the paths. getView binds a cell by loading its file
 * through the shared ImageLoader and restoring its flag. A tap passes the cell, its position and
 * its box to the OnItemClickClass, then copies whatever state the callback left on the box back
 * into the list.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of local image paths for the folder picker (activity.ImgsActivity). A tap on a cell hands
 * the cell, its position and its check box to the OnItemClickClass, which decides the new check
 * state; the state is then kept per position so that recycled cells show it.
 */
public class ImgsAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> data;
    /**
     * One false per path at construction; getView reads it by position, so there is an entry for
     * every index as long as data keeps the size it had then.
     */
    private final List<Boolean> checked = new ArrayList<>();
    private final OnItemClickClass onItemClickClass;

    public ImgsAdapter(Context context, List<String> data, OnItemClickClass onItemClickClass) {
        this.context = context;
        this.data = data;
        this.onItemClickClass = onItemClickClass;
        for (int i = 0; i < data.size(); i++) {
            checked.add(false);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.imgsitem, parent, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Clears the recycled cell's old picture so it does not show while the new file loads.
        holder.imageView.setImageDrawable(null);
        GlobalApplication.imageLoader.displayImage("file://" + data.get(position), holder.imageView);
        holder.checkBox.setChecked(checked.get(position));
        // Set on every bind so a recycled cell's listener captures its current position and
        // holder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickClass != null) {
                    onItemClickClass.OnItemClick(v, position, holder.checkBox);
                    // The box is read after the callback, so a pick the callback refuses stays
                    // unchecked; with a null callback nothing changes.
                    checked.set(position, holder.checkBox.isChecked());
                }
            }
        });
        return view;
    }

    private static class Holder {
        final ImageView imageView;
        final CheckBox checkBox;

        Holder(View view) {
            imageView = (ImageView) view.findViewById(R.id.imageView1);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
        }
    }

    public interface OnItemClickClass {
        void OnItemClick(View v, int Position, CheckBox cb);
    }
}
