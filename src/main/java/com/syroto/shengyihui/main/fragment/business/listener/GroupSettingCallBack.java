/*
 * Runs drag-to-reorder for the group settings RecyclerView through ItemTouchHelper. Dragging
 * starts only while the adapter reports delete mode. A move is refused if it involves position 0,
 * items of another view type, or a target whose label isMove is "N". Accepted moves go to the
 * adapter's onItemMove. When a drag starts or ends, the holder is told through
 * OnStateChangedListener, and at the end the adapter gets onItemMoveFinish.
 */
package com.syroto.shengyihui.main.fragment.business.listener;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.syroto.shengyihui.main.fragment.business.adapter.GroupSettingAdapter;

public class GroupSettingCallBack extends ItemTouchHelper.Callback  {

    private GroupSettingAdapter mAdapter;
    private final Context mContext;

    public GroupSettingCallBack(Context context, GroupSettingAdapter adapter) {
        this.mAdapter = adapter;
        this.mContext = context;
    }
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grids allow dragging in all four directions and linear lists only up and down. Swiping
        // is off in both.
        if(layoutManager instanceof GridLayoutManager){
            //拖动的方向
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            //不需要滑动
            int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        } else {
            //拖动的方向
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //不需要滑动
            int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        //不支持第一个
        int from = source.getLayoutPosition();
        int to = target.getAdapterPosition();
        // Position 0 stays pinned: it can neither be dragged nor take another item's place.
        if (from == 0 || to == 0){
            return false;
        }
        //回调adapter中的onItemMove方法
        if (mAdapter.getData().get(to).getLabel()!=null && !mAdapter.getData().get(to).getLabel().getIsMove().equals("N")) {
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // The adapter has already reordered above. False is returned on every path, so
        // ItemTouchHelper never calls onMoved.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag follows the adapter's delete mode, so items can be rearranged only while
        // that mode is on.
        if (mAdapter.getCanDelete()){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnStateChangedListener) {
                OnStateChangedListener changedListener = (OnStateChangedListener) viewHolder;
                changedListener.onSelectedChanged();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof OnStateChangedListener) {
            OnStateChangedListener changedListener = (OnStateChangedListener) viewHolder;
            changedListener.clearView();
            mAdapter.onItemMoveFinish(recyclerView,viewHolder);
        }
    }
}
