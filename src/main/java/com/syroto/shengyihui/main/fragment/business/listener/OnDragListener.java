package com.syroto.shengyihui.main.fragment.business.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks to start a drag on a holder and to report that a drag finished.
 */
public interface OnDragListener {
    void onDragFinishListener(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
