/*
 * A RecyclerView adapter whose rows are data-binding layouts. onCreateViewHolder inflates
 * mLayoutResId into a binding of type B, which a BindingViewHolder holds. onBindViewHolder passes
 * that binding, the item from mData and its position to the subclass's setVariable, then applies
 * the bindings. The adapter owns its list: addAll appends, addAllList replaces, and both redraw
 * the whole list.
 */
package com.syroto.shengyihui.redpacket.widget.familiarrecyclerview.baservadapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 用 data binding 布局做条目的 RecyclerView 适配器：每个条目由 layoutResId 生成绑定类 B，
 * 子类在 setVariable 里把数据 T 填进去。
 */
public abstract class DataBindingAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<DataBindingAdapter.BindingViewHolder<B>> {
    protected final Context mContext;
    private final int mLayoutResId;
    /**
     * getData returns this list as it is, so changes made through it show only after a notify
     * call.
     */
    private final List<T> mData = new ArrayList<>();

    public DataBindingAdapter(Context context, int layoutResId) {
        mContext = context;
        mLayoutResId = layoutResId;
    }

    public abstract void setVariable(B binding, T bean, int position);

    @Override
    public BindingViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), mLayoutResId, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<B> holder, int position) {
        setVariable(holder.binding, mData.get(position), position);
        // Applies the variables set in setVariable now instead of on the next frame, so a recycled
        // row does not briefly show the previous item's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 追加数据（加载更多）
     */
    public void addAll(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        // This runs even when data is null, so addAllList(null) still shows the list as cleared.
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据（刷新）
     */
    public void addAllList(List<T> data) {
        mData.clear();
        addAll(data);
    }

    public static class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final B binding;

        public BindingViewHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
