// Stand-in for zhy base-adapter (abslistview): a ListView adapter that inflates one row layout,
// keeps a ViewHolder per row view and binds each item in convert().
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;
    // Row views keep their holder here, so the app may use the row's own tag freely.
    private final Map<View, ViewHolder> mHolders = new WeakHashMap<>();

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null ? null : mHolders.get(convertView);
        if (holder == null) {
            View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(itemView);
            mHolders.put(itemView, holder);
            onViewHolderCreated(holder, itemView);
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }
}
