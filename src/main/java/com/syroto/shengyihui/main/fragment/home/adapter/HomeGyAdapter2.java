/*
 * Shows supply entries in a RecyclerView whose rows can swipe open a delete button and can show a
 * review status icon and a check box. Selection is kept twice. mChooseList holds entry ids, and
 * the check box is drawn only from it. A position-to-flag map is reset by setAdapterData and
 * changed by clicks and by the select-all methods. Row clicks and delete clicks go to an
 * OnGyItemClickListener, and clicks do nothing until one is set. The show flags are read only
 * while binding, so set them before the data or notify afterwards.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.utitls.ImageUtil;
import com.syroto.shengyihui.utitls.LockUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeGyAdapter2 extends RecyclerView.Adapter<HomeGyAdapter2.ViewHolder> {
    /**
     * Rows in display order. This list object is only cleared and refilled, never replaced.
     */
    private List<HomeGyBean.DataBeanX.DataBean> mData = new ArrayList<>();
    private final Context mContext;
    private OnGyItemClickListener onGyItemClickListener;
    /**
     * Ids of the selected entries. setChooseItem can swap in the caller's own list, and
     * getChooseList hands this list out, so changes on either side are shared.
     */
    private ArrayList<String> mChooseList;
    /**
     * Filled with false for positions 0 to size-1 by setAdapterData. Keys from an earlier, longer
     * data set are never removed.
     */
    private final HashMap<Integer, Boolean> map;
    /**
     * Read in onBindViewHolder, where showStatus and showChoose only ever make their view VISIBLE
     * and showDelete turns swiping on or off.
     */
    private boolean showStatus;
    private boolean showChoose;
    private boolean showDelete;

    public HomeGyAdapter2(Context context) {
        mContext = context;
        mChooseList = new ArrayList<>();
        map = new HashMap<>();
    }

    public void setOnGyItemClickListener(HomeGyAdapter2.OnGyItemClickListener onGyItemClickListener) {
        this.onGyItemClickListener = onGyItemClickListener;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setShowChoose(boolean showChoose) {
        this.showChoose = showChoose;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * true runs All, false runs neverAll, and each of those already asks for a full redraw.
     */
    public void setSelectAll(boolean isAll) {
        if (isAll) {
            All();
        } else {
            neverAll();
        }
        notifyDataSetChanged();
    }

    /**
     * If any flag is false, every flag becomes true. If all are already true, every flag becomes
     * false. For example {0:true,1:false} becomes {0:true,1:true}, and {0:true,1:true} becomes
     * {0:false,1:false}. Either way, mChooseList is refilled with the id of every row position
     * found in the map.
     */
    private void All() {
        // true when at least one entry is not selected yet
        boolean flag = false;
        for (Map.Entry<Integer, Boolean> booleanEntry : map.entrySet()) {
            if (!booleanEntry.getValue()) {
                flag = true;
                break;
            }
        }
        mChooseList.clear();
        Set<Map.Entry<Integer, Boolean>> set = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : set) {
            // Stale keys at or beyond mData.size() are skipped for the id list, which avoids an
            // out-of-range get, but their flags are still set.
            if (entry.getKey() < mData.size()) {
                mChooseList.add(mData.get(entry.getKey()).getId());
            }
            entry.setValue(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the id selection and inverts every flag rather than clearing it, so {0:true,1:false}
     * becomes {0:false,1:true}. No row stays checked, because the check box reads mChooseList.
     */
    public void neverAll() {
        mChooseList.clear();
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            entry.setValue(!entry.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every flag, then marks p, even if p is not a current row. mChooseList is not touched,
     * so the check boxes do not change.
     */
    public void singleSel(int p) {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            entry.setValue(false);
        }
        map.put(p, true);
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current selection but still redraws all rows.
     */
    public void setChooseItem(ArrayList<String> chooseItem) {
        if (chooseItem != null) {
            mChooseList = chooseItem;
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getChooseList() {
        return mChooseList;
    }

    /**
     * data must not be null, or addAll throws. Flags for the new positions are reset to false.
     * mChooseList is kept, so previously selected ids stay checked if they appear in the new data.
     */
    public void setAdapterData(List<HomeGyBean.DataBeanX.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        for (int p = 0; p < mData.size(); p++) {
            map.put(p, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params but the view is not attached, because RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_gongying_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row root is cast to SwipeMenuLayout, so any other root class throws
        // ClassCastException here. Swiping is enabled only while showDelete is set.
        if (showDelete) {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(false).setSwipeEnable(false);
        }

        HomeGyBean.DataBeanX.DataBean dataBean = mData.get(position);
        String id = dataBean.getId();
        // Set in both branches because a reused holder still carries the previous row's checked
        // state.
        if (mChooseList.contains(id)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Width and height are both 120dp in pixels, so the requested thumbnail is square.
        int width = ExtKt.dp2px(mContext, 120);//图片显示宽度
        int height = width;
        String networkImageThumbnail = ImageUtil.getNetworkImageThumbnail(dataBean.getImage(), 1, width, height, 75);
        GlobalApplication.setRoundedImage(networkImageThumbnail, ExtKt.dp2px(mContext, 3), 3, R.mipmap.shouye_banner, holder.gyImage);
        holder.gyTitle.setText(dataBean.getTitle());
        holder.gyCompany.setText(dataBean.getCompanyName());
        holder.gyArea.setText(dataBean.getProvinceName());

        String dataBeanMoney = dataBean.getMoney();
        // Only the exact strings "0.0" and "0" show the negotiable text. Any other value,
        // including "0.00" or null, goes through LockUtils.object2Str behind a ¥ sign.
        if ("0.0".equals(dataBeanMoney) || "0".equals(dataBeanMoney)) {
            holder.gyMoney.setText("面议");
        } else {
            holder.gyMoney.setText("¥" + LockUtils.object2Str(dataBeanMoney));
        }

        // A status outside 0 to 3 leaves whatever icon the reused holder showed last.
        switch (dataBean.getStatus()) {
            case 0:
                holder.gyStatus.setImageResource(R.mipmap.status_in_review);//审核中
                break;
            case 1:
                holder.gyStatus.setImageResource(R.mipmap.status_pass_review);//审核通过
                break;
            case 2:
                holder.gyStatus.setImageResource(R.mipmap.status_fail_review);//审核驳回
                break;
            case 3:
                holder.gyStatus.setImageResource(R.mipmap.status_sold_out);//已下架
                break;
        }

        // Never hidden here, so when the flag is false a recycled holder keeps the visibility it
        // had before.
        if (showStatus) {
            holder.gyStatus.setVisibility(View.VISIBLE);
        }

        if (showChoose) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        //条目的点击
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click changes nothing, not even the selection. position
                // and id are captured at bind time, so the handler acts on those values until the
                // row is bound again.
                if (onGyItemClickListener != null) {
                    //如果条目原来是选中的，则修改状态为取消选中；否则修改为选中
                    map.put(position, !map.get(position));//取反
                    // Adding or removing the id here is what flips the check box on the redraw
                    // requested below.
                    if (mChooseList.contains(id)) {
                        mChooseList.remove(id);
                    } else {
                        mChooseList.add(id);
                    }
                    notifyItemChanged(position);
                    // The listener runs after the selection changed, so getChooseList already
                    // holds the new state.
                    onGyItemClickListener.onGyItemClick(v, position);
                }
            }
        });

        //删除供应的点击
        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGyItemClickListener != null) {
                    // The listener is called only when LockUtils.isFastClick returns true. Other
                    // clicks are dropped.
                    if (LockUtils.isFastClick()) {//防止重复点击
                        onGyItemClickListener.onGyDeleteClick(v, position);
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only mData, so the map may hold more keys than there are rows.
        return mData.size();
    }

    /**
     * Both callbacks receive the position captured when the row was bound.
     */
    public interface OnGyItemClickListener {
        void onGyItemClick(View v, int pos);//条目点击事件

        void onGyDeleteClick(View v, int pos);//删除供应的点击事件
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gy_image)
        ImageView gyImage;
        @BindView(R.id.gy_title)
        TextView gyTitle;
        @BindView(R.id.gy_company)
        TextView gyCompany;
        @BindView(R.id.gy_area)
        TextView gyArea;
        @BindView(R.id.gy_money)
        TextView gyMoney;
        @BindView(R.id.linear_item)
        LinearLayout linear_item;
        @BindView(R.id.gy_status)
        ImageView gyStatus;
        @BindView(R.id.item_delete)
        TextView itemDelete;
        @BindView(R.id.check_box)
        CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields below from view through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
