/*
 * Shows listings as RecyclerView rows with a rounded thumbnail, title, company, province and
 * status icon, plus flags for swipe-to-delete, the status icon and a selection checkbox. Selection
 * is kept in two places: mChooseList holds the ids of chosen items and alone decides whether a
 * checkbox is ticked. map holds one boolean per row position, rebuilt to all false by
 * setAdapterData. Row clicks in selection mode toggle both and then call OnGyItemClickListener.
 * setSelectAll, neverAll, singleSel and setChooseItem change the selection from outside and rebind
 * every row.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.content.Context;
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
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.utitls.ImageUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeGyAdapter extends RecyclerView.Adapter<HomeGyAdapter.ViewHolder> {
    private final Context mContext;
    public List<HomeGyBean.DataBeanX.DataBean> mData = new ArrayList<>();
    private boolean showStatus;

    private boolean showChoose;

    private boolean showDelete;

    private OnGyItemClickListener onGyItemClickListener;
    /**
     * Maps each position to a selected flag, and setAdapterData gives it exactly one entry per
     * row. The click handler unboxes map.get(position), so a row without an entry would throw.
     */
    private final HashMap<Integer,Boolean> map;
    //选中点击监听
    public void setOnGyItemClickListener(OnGyItemClickListener onGyItemClickListener) {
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

    //选中条目的id
    private ArrayList<String> mChooseList;

    //全选/反选
    public void setSelectAll(boolean selectAll){
        if (selectAll){
            All();
        }else {
            neverAll();
        }
        notifyDataSetChanged();
    }
    private void All(){
        // If any map value is false, every value becomes true. If all were already true, they all
        // become false. Example: {0:true,1:false} ends as {0:true,1:true}.
        Set<Map.Entry<Integer, Boolean>> hashMapEntries = map.entrySet();
        mChooseList.clear();
        boolean selectisTrue = false;
        for (Map.Entry<Integer, Boolean> next : hashMapEntries) {
            if(!next.getValue()){
                selectisTrue = true;
                break;
            }
        }
        // mChooseList always ends up with the id of every position in map, whatever selectisTrue
        // is, so every checkbox is ticked afterwards. The ids follow the map's iteration order.
        for (Map.Entry<Integer,Boolean> entry : hashMapEntries) {
            mChooseList.add(mData.get(entry.getKey()).getId());
            entry.setValue(selectisTrue);
        }
        notifyDataSetChanged();
    }
    public void neverAll(){
        // Clearing the ids unticks every checkbox. The map values are each flipped rather than set
        // to false, so {0:true,1:false} becomes {0:false,1:true}.
        mChooseList.clear();
        Set<Map.Entry<Integer, Boolean>> hashMapEntries = map.entrySet();
        for(Map.Entry<Integer,Boolean> entry : hashMapEntries){
            entry.setValue( !entry.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * 单选
     * */
    public void singleSel(int position){
        // Leaves exactly one true entry in map and one id in mChooseList. The position must be a
        // valid index for mData.get.
        for(Map.Entry<Integer,Boolean> entry : map.entrySet()){
            entry.setValue(false);
        }
        map.put(position,true);
        mChooseList.clear();
        mChooseList.add(mData.get(position).getId());
        notifyDataSetChanged();
    }


    public void setChooseItem(ArrayList<String> chooseList){
        if (chooseList!=null){
            // The caller's list is kept as the same object, so later changes on either side are
            // shared. A null list keeps the current one but still refreshes, and map is not
            // touched.
            mChooseList = chooseList;
        }
        notifyDataSetChanged();
    }
    public ArrayList<String> getChooseList(){
        // Returns the live list, not a copy.
        return mChooseList;
    }

    /**
     * The setter. 设置数据
     */

    public void setAdapterData(List<HomeGyBean.DataBeanX.DataBean> data) {
        this.mData.clear();
        this.mData.addAll(data);
        // map gets one false entry per row, so 3 rows give {0:false,1:false,2:false}. mChooseList
        // is left as is, so ids chosen before still tick matching rows in the new data.
        map.clear();
        for(int i=0;i<mData.size();i++){
            map.put(i,false);
        }
        this.notifyDataSetChanged();
    }

    public HomeGyAdapter(Context context) {
        mContext = context;
        // Both are created here so the selection calls work before any data is set.
        mChooseList = new ArrayList<>();
        map = new HashMap<>();
    }

    @Override
    public HomeGyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_supply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeGyAdapter.ViewHolder holder, final int position) {
        // The cast requires the root view of item_supply to be a SwipeMenuLayout. Left swipe is on
        // only in delete mode.
        if (showDelete) {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(false).setSwipeEnable(false);
        }
        final HomeGyBean.DataBeanX.DataBean item = mData.get(position);
        final String id=item.getId();
        // The tick comes from the id list, not from map. Both states are set because holders are
        // recycled.
        if (mChooseList.contains(id)) {
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        //图片
        String url = item.getImage();
        // Requests a square 70dp thumbnail, converted to pixels, and hands it to loadRoundImage
        // together with 6.
        int width = ExtKt.dp2px(mContext, 70);
        int height = width;
        String s = ImageUtil.getNetworkImageThumbnail(url, 1, width, height, 75);
        GlobalApplication.loadRoundImage(mContext, 6, s, holder.gyImage);
        //标题
        holder.gyTitle.setText(item.getTitle());
        //企业名
        holder.gyCompany.setText(item.getCompanyName());
        //省份
        holder.gyArea.setText(item.getProvinceName());
        // Same status-to-icon mapping as the purchase rows; any other value leaves the icon a
        // recycled holder already had.
        switch (item.getStatus()) {
            case 0://审核中
                holder.imageStatus.setImageResource(R.mipmap.icon_shenhezhong);
                break;
            case 1://已通过
                holder.imageStatus.setImageResource(R.mipmap.icon_yitongguo);
                break;
            case 2://未通过
                holder.imageStatus.setImageResource(R.mipmap.icon_weitongguo);
                break;
            case 3://被下架
                holder.imageStatus.setImageResource(R.mipmap.icon_beixiajia);
                break;
            case 4://已取消
                holder.imageStatus.setImageResource(R.mipmap.icon_yiquxiao);
                break;
            case 5://已过期
                holder.imageStatus.setImageResource(R.mipmap.icon_yiguoqi);
                break;
        }
        if (showStatus) {
            //设置图标显示
            holder.imageStatus.setVisibility(View.VISIBLE);
        } else {
            holder.imageStatus.setVisibility(View.GONE);
        }
        if (showChoose) {
            //设置选择框显示
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        //条目点击事件处理
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing at all, including the selection
                // toggle. There is no isFastClick check here.
                if (onGyItemClickListener != null) {
                    if (showChoose){
                        // Flips this row's flag; map must hold an entry for position, which
                        // setAdapterData ensures.
                        map.put(position,!map.get(position));
                        // Since id is a String, remove(Object) is used, and the id is removed
                        // wherever it sits in the list.
                        if (mChooseList.contains(id)){
                            mChooseList.remove(id);
                        }else{
                            mChooseList.add(id);
                        }
                        notifyItemChanged(position);
                    }
                    // Called after the toggle, so the listener already sees the updated
                    // getChooseList.
                    onGyItemClickListener.onGyItemClick(v, position);
                }
            }
        });
        //删除按钮点击事件
        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGyItemClickListener != null) {
                    // Not throttled. The row stays until the caller passes new data to
                    // setAdapterData.
                    onGyItemClickListener.onGyDeleteClick(v, position);
                }
            }
        });
    }

    public interface OnGyItemClickListener {
        void onGyItemClick(View view, int position);
        void onGyDeleteClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product)
        ImageView gyImage;
        @BindView(R.id.tv_title)
        TextView gyTitle;
        @BindView(R.id.tv_company)
        TextView gyCompany;
        @BindView(R.id.tv_province)
        TextView gyArea;
        @BindView(R.id.item_container)
        ViewGroup linear_item;
        @BindView(R.id.iv_tag)
        ImageView imageStatus;
        @BindView(R.id.item_delete)
        TextView itemDelete;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
