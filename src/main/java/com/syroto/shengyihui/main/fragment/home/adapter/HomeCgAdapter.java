/*
 * Shows purchase requests as RecyclerView rows with a title, quantity with unit, industry,
 * province, quote deadline, number of quoting users and a status icon. Flags set before binding
 * switch on swipe-to-delete, the status icon, checkbox selection and an orange title. In selection
 * mode a row click toggles that row's position in chooseSet, and getChooseDataList turns the
 * positions back into items. setAdapterData keeps the selection only when the new data starts with
 * all the old rows. Row and delete clicks go to an OnCgItemClickListener; the row click is passed
 * on only when LockUtils.isFastClick allows it.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBeanKt;
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeCgAdapter extends RecyclerView.Adapter<HomeCgAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Public so callers can read the rows directly. chooseSet stores indexes into this list, so
     * changing the list anywhere but setAdapterData leaves those indexes pointing at other rows.
     */
    public final List<HomeCGBean.DataBeanX.DataBean> mData = new ArrayList<>();
    //是否显示删除（右划）按钮
    private boolean showDelete;
    //是否显示状态图标
    private boolean showStatus;
    private boolean showChoose = false;
    /**
     * Public field with no setter. Like the other flags it is read only while binding, so a change
     * shows up after the rows are bound again.
     */
    public boolean showInHotOffer = false;
    private OnCgItemClickListener onCgItemClickListener;

    /**
     * set Listener
     *
     * @param onCgItemClickListener
     */
    public void setOnCgItemClickListener(OnCgItemClickListener onCgItemClickListener) {
        this.onCgItemClickListener = onCgItemClickListener;
    }

    /**
     * 自定义删除和点击
     */
    public interface OnCgItemClickListener {
        void onCgItemClick(View view, int position);

        void onCgDeleteClick(View view, int position);
    }

    /**
     * The setter. 设置数据
     */
    public void setAdapterData(List<HomeCGBean.DataBeanX.DataBean> data) {
        // chooseSet is kept when the new data only appends rows to the old ones (load more), and
        // cleared otherwise, since stored positions would not match the rows of the new data.
        if (data.size() < mData.size() || !data.subList(0, mData.size()).equals(mData)) {
            // Example: old rows A,B with {1} chosen and new rows A,B,C keep {1}; new rows B,C, or
            // just A, clear it.
            this.chooseSet.clear();
        }
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * These three setters only store the flag and trigger no refresh. Rows already on screen keep
     * their old look until they are bound again, for example after setAdapterData.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setShowChoose(boolean showChoose) {
        this.showChoose = showChoose;
    }

    /**
     * Holds the positions of selected rows, not the items themselves; each value indexes mData.
     */
    private Set<Integer> chooseSet = new HashSet<>();

    public ArrayList<HomeCGBean.DataBeanX.DataBean> getChooseDataList(){
        // A new list is built on each call, in HashSet iteration order, which need not match row
        // order. Each stored position must still lie inside mData, or get throws.
        ArrayList<HomeCGBean.DataBeanX.DataBean>  chooseDataList= new ArrayList<>();
        for (Integer integer : chooseSet){
            chooseDataList.add(mData.get(integer));
        }
        return chooseDataList;
    }

    public HomeCgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public HomeCgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeCgAdapter.ViewHolder holder, final int position) {
        final HomeCGBean.DataBeanX.DataBean item = mData.get(position);
        if (showChoose) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Both checked states are set because holders are recycled and may carry a tick from
            // another row.
            if (chooseSet.contains(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        if (showInHotOffer) {
            holder.caigouTitle.setTextColor(Color.parseColor("#F99146"));
        }
        // The cast requires the root view of item_order to be a SwipeMenuLayout. Left swipe is
        // switched on only in delete mode.
        if (showDelete) {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(false).setSwipeEnable(false);
        }
        //报价人数
        int bajiaNum = 0;
        // A null user list counts as zero quoters and hides the label; 3 users give 3人报价.
        if (item.getUserBeanList() != null) {
            bajiaNum = item.getUserBeanList().size();
        }
        if (bajiaNum > 0) {
            holder.baoJiaNum.setVisibility(View.VISIBLE);
            holder.baoJiaNum.setText(MessageFormat.format("{0}人报价", bajiaNum));
        } else {
            holder.baoJiaNum.setVisibility(View.GONE);
        }
        //标题
        holder.caigouTitle.setText(item.getTitle());
        //单位
        String danwei = "";
        // A null unit becomes an empty string, so the quantity text does not end in the word null.
        if (item.getUnit() != null) {
            danwei = item.getUnit();
        }
        //采购数量
        if (DoingBeanKt.isNullOrZero(item.getNumber())) {
            // When isNullOrZero holds for the quantity, the text is 面议. Otherwise a quantity of
            // 100 with unit 吨 gives 采购数量:100吨.
            holder.tvNumber.setText("采购数量:面议");
        } else {
            holder.tvNumber.setText(MessageFormat.format("采购数量:{0}{1}", item.getNumber(), danwei));
        }
        //行业
        holder.tvIndustry.setText(item.getIndustry());
        //省份
        holder.tvProvince.setText(item.getProvinceName());
        // Status 0 to 5 selects an icon. Any other value sets none, so a recycled holder keeps the
        // icon of the row it showed before. The icon is set even when showStatus hides it.
        switch (item.getStatus()) {
            case 0:
                holder.imageStatus.setImageResource(R.mipmap.icon_shenhezhong);
                break;
            case 1:
                holder.imageStatus.setImageResource(R.mipmap.icon_yitongguo);
                break;
            case 2:
                holder.imageStatus.setImageResource(R.mipmap.icon_weitongguo);
                break;
            case 3:
                holder.imageStatus.setImageResource(R.mipmap.icon_beixiajia);
                break;
            case 4:
                holder.imageStatus.setImageResource(R.mipmap.icon_yiquxiao);
                break;
            case 5:
                holder.imageStatus.setImageResource(R.mipmap.icon_yiguoqi);
                break;
        }
        if (showStatus) {
            holder.imageStatus.setVisibility(View.VISIBLE);
        } else {
            holder.imageStatus.setVisibility(View.GONE);
        }
        //日期
        holder.tvDate.setText("截止报价" + item.getEndTime());
        //条目点击事件处理
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at this bind; setAdapterData rebinds every row, so
                // it matches the current data. The listener runs only when isFastClick returns
                // true, while the selection toggle below runs whether or not a listener is set.
                if (onCgItemClickListener != null) {
                    if (LockUtils.isFastClick()) {
                        onCgItemClickListener.onCgItemClick(v, position);
                    }
                }
                if (showChoose) {
                    if (chooseSet.contains(position)) {
                        // Set has only remove(Object), so the int is boxed and removed as a value,
                        // not as an index.
                        chooseSet.remove(position);
                    } else {
                        chooseSet.add(position);
                    }
                    // Rebinds only this row so its checkbox shows the new state. For example,
                    // clicking row 2 with {2} chosen empties the set and unticks the box.
                    notifyItemChanged(position);
                }
            }
        });
        //删除按钮点击事件
        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCgItemClickListener != null) {
                    // Not throttled, and no row is removed here; the list changes only when the
                    // caller passes new data to setAdapterData.
                    onCgItemClickListener.onCgDeleteClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView caigouTitle;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_industry)
        TextView tvIndustry;
        @BindView(R.id.tv_province)
        TextView tvProvince;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.item_container)
        ViewGroup linear_item;
        @BindView(R.id.tv_order_number)
        TextView baoJiaNum;
        @BindView(R.id.tv_delete)
        TextView itemDelete;
        @BindView(R.id.iv_tag)
        ImageView imageStatus;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
