/*
 * Backs a reorderable grid of group labels in a RecyclerView. setAdapterData copies the labels
 * into mData, and onBindViewHolder styles each cell from its label and from the edit mode set by
 * setCanDelete. The OnMoveAndSwipedListener methods reorder or remove entries as drag callbacks
 * arrive. A touch listener on each cell's text turns raw events into a click, a long press or a
 * drag start, using start coordinates and times kept in adapter fields. Clicks go to the
 * OnItemClickListener and drags to the OnDragListener, which must be set before onItemMoveFinish
 * runs.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.business.bean.GroupLabelBean;
import com.syroto.shengyihui.main.fragment.business.listener.OnDragListener;
import com.syroto.shengyihui.main.fragment.business.listener.OnMoveAndSwipedListener;
import com.syroto.shengyihui.main.fragment.business.listener.OnStateChangedListener;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.views.SingleLineZoomTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupSettingAdapter extends RecyclerView.Adapter<GroupSettingAdapter.ViewHolder> implements OnMoveAndSwipedListener {


    /**
     * Both callbacks receive the holder's adapter position at the moment of the gesture, not the
     * position the cell was bound with.
     */
    public interface OnItemClickListener {
        void onClickListener(int position);

        void onLongClickListener(int position);
    }

    /**
     * setAdapterData refills this list from the caller's, so later changes to the caller's list do
     * not show here, while getData hands out this live list itself.
     */
    private final List<GroupLabelBean.DataBean> mData = new ArrayList<>();
    private final Context mContext;
    /**
     * Edit mode: deletable labels show their delete icon, long presses are ignored, and clicks
     * pass only for labels marked "Y" or the add slot.
     */
    private boolean canDelete;
    private OnItemClickListener onItemClickListener;
    private OnDragListener onDragListener;
    /**
     * When true, the last item is the add slot and gets the stroked background instead of the grey
     * fill.
     */
    private boolean isNeedAdd = true;

    public GroupSettingAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(GroupSettingAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnDragListener(OnDragListener centreDragListener) {
        this.onDragListener = centreDragListener;
    }


    public void setAdapterData(List<GroupLabelBean.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<GroupLabelBean.DataBean> getData() {
        return mData;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        this.notifyDataSetChanged();
    }

    /**
     * A single set of gesture state for the whole adapter: written on ACTION_DOWN of whichever
     * cell is touched, then read by that cell's later MOVE and UP events.
     */
    private float x, y;
    private long startTime;
    private long endTime;
    /**
     * Set once MOVE has already fired the long press, so UP does not fire it a second time.
     */
    private boolean longPressFired;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_group_item, parent, false);
        GroupSettingAdapter.ViewHolder baseHolder = new GroupSettingAdapter.ViewHolder(itemView);

        return baseHolder;
    }


    public void setIsNeedAdd(boolean needAdd) {
        isNeedAdd = needAdd;
    }

    /**
     * Context.getDrawable(int) used below needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // With isNeedAdd and 5 items, only position 4 gets the stroke drawable; positions 0 to 3
        // get the grey color.
        if (isNeedAdd && position == mData.size() - 1) {
            holder.groupText.setBackground(mContext.getDrawable(R.drawable.group_stoke_item));
        } else {
            holder.groupText.setBackgroundColor(mContext.getResources().getColor(R.color.color_group_gray));
        }

        final GroupLabelBean.DataBean.LabelBean label = mData.get(position).getLabel();
        holder.groupText.setTextColor(mContext.getResources().getColor(R.color.color_enterprise_item_text));

        // Without a name the cell is the add slot: it shows "+新建分组" in the placeholder grey.
        if (!(label == null) && !TextUtils.isEmpty(label.getLabelName())) {
            holder.groupText.setText(label.getLabelName());
        } else {
            holder.groupText.setText("+新建分组");
            holder.groupText.setTextColor(mContext.getResources().getColor(R.color.color_969696));
        }

        holder.groupText.setTextSize(12);

        // Holders are recycled, so the icon is made visible again before the branches decide. It
        // stays shown only in edit mode with a non-null label whose isDelete is not "N".
        holder.groupDelete.setVisibility(View.VISIBLE);

        if (canDelete) {
            if (!(label == null) && "N".equals(label.getIsDelete())) {
                holder.groupText.setTextColor(mContext.getResources().getColor(R.color.app_hui4));
                holder.groupDelete.setVisibility(View.GONE);
            } else if (label == null) {
                holder.groupDelete.setVisibility(View.GONE);
                holder.groupText.setTextColor(mContext.getResources().getColor(R.color.app_hui4));

            } else {
                holder.groupText.setTextColor(mContext.getResources().getColor(R.color.color_enterprise_item_text));

            }
        } else {

            holder.groupDelete.setVisibility(View.GONE);

        }


        // Listeners are installed only if a click listener was set before this bind; one set later
        // takes effect after the next rebind.
        if (null != onItemClickListener) {

            holder.groupText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && LockUtils.isFastClick()) {

                        //判断是否处于编辑模式
                        if ((canDelete && label != null && label.getIsDelete().equals("Y")) || label == null) {
                            // Reached only for the add slot (null label) or, in edit mode, a label
                            // whose isDelete is "Y"; getIsDelete is called without a null check in
                            // that case. NO_POSITION means the item is being removed or the layout
                            // is pending.
                            int currentPosition = holder.getAdapterPosition();
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                onItemClickListener.onClickListener(currentPosition);
                            }
                        }
                    }
                }
            });
            holder.groupText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press is reported only outside edit mode; returning false leaves the
                    // event unconsumed.
                    if (onItemClickListener != null && !canDelete) {
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            onItemClickListener.onLongClickListener(currentPosition);
                        }
                    }
                    return false;
                }
            });

            //为button绑定触摸监听事件
            holder.groupText.setOnTouchListener(new View.OnTouchListener() {
                // Always returns true, so the view's own click and long-click detection never sees
                // these events. This handler replays them itself: taps under 10 px of travel on
                // both axes become a click or long press, and anything farther may start a drag.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final View view = v;

                    switch (event.getAction()) {
                        // Button敲下
                        case MotionEvent.ACTION_DOWN:
                            Log.i("mandroid.cn", "button按下");
                            //获取此刻MotionEvent(手指触碰屏幕这一动作）发生时手指的坐标
                            x = event.getRawX();
                            y = event.getRawY();
                            //记录这一时刻时间的毫秒数
                            startTime = System.currentTimeMillis();
                            // Cleared for each new gesture so the long press can fire again on
                            // this press.
                            longPressFired = false;
                            break;

                        // Button放开
                        case MotionEvent.ACTION_UP:
                            // Example: down at (100,200), up at (105,203). After 300 ms that is a
                            // click; after 700 ms it is a long press unless MOVE already fired
                            // one. Up at (120,200) counts as moved and goes to the drag branch.
                            endTime = System.currentTimeMillis();
                            //手指几乎没有移动时：按下不足半秒判断为点击，否则判断为长按
                            if (Math.abs(event.getRawX() - x) < 10 && Math.abs(event.getRawY() - y) < 10) {

                                // Reads View's mListenerInfo and then its mOnClickListener to call
                                // the click listener set above directly. Any failure to read these
                                // fields is swallowed, and the event is still consumed.
                                try {
                                    //得到View的mListenerInfo
                                    Field field = View.class.getDeclaredField("mListenerInfo");
                                    field.setAccessible(true);
                                    Object object = field.get(view);
                                    //得到mListenerInfo中的OnClickListener mOnClickListener;
                                    field = object.getClass().getDeclaredField("mOnClickListener");
                                    field.setAccessible(true);
                                    object = field.get(object);
                                    //判断是不是为空，不为空则主动执行OnCliclListener#onClick方法
                                    if (object != null && object instanceof View.OnClickListener) {
                                        if (endTime - startTime < 500) {
                                            ((View.OnClickListener) object).onClick(view);
                                        } else if (!longPressFired) {
                                            view.performLongClick();
                                        }


                                    }
                                } catch (Exception e) {

                                }
                                // Consuming the tap here keeps it from also starting a drag.
                                return true;
                            }

                            Log.i("mandroid.cn", "button已移动");
                            // Past the 10 px threshold, only labels whose isMove is "Y" can start
                            // a drag.
                            if (onDragListener != null) {
                                if (null != label && "Y".equals(label.getIsMove())) {
                                    onDragListener.startDrag(holder);
                                }
                            }
                            break;
                        // Button拖着
                        case MotionEvent.ACTION_MOVE:
                            Log.i("mandroid.cn", "button Move");
                            // endTime is refreshed on every MOVE, so a finger held still fires the
                            // long press once 500 ms pass. Example: down at t=0; a MOVE at t=300
                            // does nothing, t=520 fires and sets longPressFired, and t=600 is
                            // skipped.
                            endTime = System.currentTimeMillis();
                            //手指几乎没有移动且按下超过半秒时，主动执行长按
                            if (Math.abs(event.getRawX() - x) < 10 && Math.abs(event.getRawY() - y) < 10) {

                                try {
                                    //得到View的mListenerInfo
                                    Field field = View.class.getDeclaredField("mListenerInfo");
                                    field.setAccessible(true);
                                    Object object = field.get(view);
                                    //得到mListenerInfo中的OnClickListener mOnClickListener;
                                    field = object.getClass().getDeclaredField("mOnClickListener");
                                    field.setAccessible(true);
                                    object = field.get(object);
                                    //判断是不是为空，不为空则执行performLongClick
                                    if (object != null && object instanceof View.OnClickListener) {
                                        if (!(endTime - startTime < 500) && !longPressFired) {
                                            longPressFired = true;
                                            view.performLongClick();
                                        }
                                    }
                                    return true;
                                } catch (Exception e) {

                                }
                                return true;
                            }

                            Log.i("mandroid.cn", "button已移动2");
                            // Every MOVE event beyond the threshold calls startDrag again for the
                            // same holder.
                            if (onDragListener != null) {
                                if (null != label && "Y".equals(label.getIsMove())) {
                                    onDragListener.startDrag(holder);
                                }
                            }
                            break;
                    }
                    //一定要返回true，否则无法执行后续触摸操作
                    return true;
                }
            });
        }

    }

    public boolean getCanDelete() {
        return canDelete;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * While dragged, the holder dims to half alpha in onSelectedChanged, and clearView restores
     * it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements OnStateChangedListener {
        @BindView(R.id.group_text)
        SingleLineZoomTextView groupText;
        @BindView(R.id.group_delete)
        ImageView groupDelete;
        @BindView(R.id.group_item)
        RelativeLayout groupItem;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields through GroupSettingAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onSelectedChanged() {
            itemView.setAlpha(0.5f);
        }

        @Override
        public void clearView() {
            itemView.setAlpha(1.0f);
        }
    }

    /**
     * Adjacent swaps shift the items between the two positions by one, matching notifyItemMoved.
     * Example: [A,B,C,D] from 1 to 3 becomes [A,C,B,D] and then [A,C,D,B].
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDelete(int position) {
        // position must be in range, or remove throws before any notify.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMoveFinish(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Calls onDragListener without a null check, so setOnDragListener must have been called.
        onDragListener.onDragFinishListener(recyclerView, viewHolder);
    }
}
