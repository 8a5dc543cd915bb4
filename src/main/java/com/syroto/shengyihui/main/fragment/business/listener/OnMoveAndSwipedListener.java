package com.syroto.shengyihui.main.fragment.business.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter-side drag and swipe callbacks. GroupSettingCallBack disables swiping, so it never
 * triggers onItemDelete.
 */
public interface OnMoveAndSwipedListener {

    /**
     * 可拖拽的item拖拽时触发
     * @param fromPosition 拖动前的位置
     * @param toPosition 拖动后的位置
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 可拖拽的item拖拽结束时触发
     */
    void onItemMoveFinish(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * 可滑动删除的item被删除时触发
     * @param position 被删除的item的下标
     */
    void onItemDelete(int position);
}
