/*
 * Grid adapter for image paths, with a checkbox per cell. It keeps choose, a list of checked flags
 * parallel to data, and resets it whenever data is set. Each cell's click goes to an
 * OnItemClickClass callback that decides the selection. The adapter then stores the checkbox state
 * the callback left, so redrawn or recycled cells show the right mark.
 */
package com.syroto.shengyihui.utitls.images;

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

public class ImgsAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's list and this one are the same object.
     */
    List<String> data;
    Context context;
    /**
     * Same length as data; index i is the checked state of data.get(i).
     */
    List<Boolean> choose;
    private boolean multi;//是否多选，单选时隐藏选择框
    ImgsAdapter(Context context, List<String> data, OnItemClickClass onItemClickClass, boolean multi) {
        this.context = context;
        this.data = data;
        this.onItemClickClass = onItemClickClass;
        choose = new ArrayList<>();
        this.multi = multi;
        for (String datum : data) {
            choose.add(false);
        }
    }

    /**
     * Copies into the existing list rather than replacing it, so a caller sharing that list sees
     * the new contents. All marks start unchecked.
     */
    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        choose.clear();
        for (String datum : this.data) {
            choose.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.imgsitem, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        /**本地图片*/
        holder.imageView.setImageDrawable(null);
        GlobalApplication.imageLoader.displayImage("file://" + data.get(i),
                holder.imageView);
        // Restored from choose because a recycled view's box still holds the state of its old
        // position.
        holder.checkBox.setChecked(choose.get(i));
        if (!multi) {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.imageView.setTag(data.get(i));
        // A new listener on each bind ties the view to its current position and checkbox.
        view.setOnClickListener(new OnPhotoClick(i, holder.checkBox));
        return view;
    }

    class OnPhotoClick implements View.OnClickListener {
        final int position;
        final CheckBox checkBox;

        OnPhotoClick(int position, CheckBox checkBox) {
            this.position = position;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            //点击了文件
            if (onItemClickClass != null) {
                onItemClickClass.onItemClick(v, position, checkBox);
                // Read after the callback so choose mirrors what the callback set, including
                // refusals.
                choose.set(position, checkBox.isChecked());
            }
        }
    }

    class Holder {
        final ImageView imageView;
        final CheckBox checkBox;

        Holder(View view) {
            imageView = (ImageView) view.findViewById(R.id.imageView1);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
        }
    }

    final OnItemClickClass onItemClickClass;

    public interface OnItemClickClass {
        void onItemClick(View v, int pos, CheckBox checkBox);
    }
}
