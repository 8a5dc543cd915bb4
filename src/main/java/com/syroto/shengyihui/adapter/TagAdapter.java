package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syroto.shengyihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword chips for FlowTagLayout (search history and hot words). Each chip view carries its
 * keyword as its tag, because the click listeners read the word with
 * {@code adapter.getView(position, null, null).getTag()}; getView therefore works with a null
 * parent.
 */
public class TagAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            Context context = parent != null ? parent.getContext() : mContext;
            view = LayoutInflater.from(context).inflate(R.layout.item_tag_adapter, parent, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.tag_adapter_text);
        String word = mDataList.get(position);
        textView.setText(word);
        view.setTag(word);
        return view;
    }

    /**
     * Adds one keyword at the front, where the callers keep their newest history entry.
     */
    public void onlyAdd(String word) {
        mDataList.add(0, word);
        notifyDataSetChanged();
    }

    public void onlyAddAll(List<String> datas) {
        if (datas != null) {
            mDataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<String> datas) {
        mDataList.clear();
        onlyAddAll(datas);
    }

    /**
     * Empties the chips; the callers notify afterwards.
     */
    public void clear() {
        mDataList.clear();
    }
}
