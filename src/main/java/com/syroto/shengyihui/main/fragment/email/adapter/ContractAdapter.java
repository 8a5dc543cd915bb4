/*
 * Shows contacts in a RecyclerView, each row with a name, position text, avatar and an optional
 * checkbox, and tracks which rows are chosen. Selection lives in two structures keyed by adapter
 * position: map holds a flag per row, and mChooseList holds the chosen positions that
 * onBindViewHolder uses to tick each checkbox. The select-all, clear, single-select and click
 * paths update both and then redraw every row. Clicks go out through OnClickEventListener, and row
 * listeners are attached only if one was set before binding.
 */
package com.syroto.shengyihui.main.fragment.email.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ViewHolder> {
    private Context mContext;
    private List<ContractBean.DataBean> mListData;
    private boolean isVisible = false;
    private OnClickEventListener mClickListener;
    /**
     * Positions of chosen rows; this, not map, decides each checkbox's checked state when bound.
     */
    private ArrayList<Integer> mChooseList;
    /**
     * Filled with false for indexes 0..n-1 by setAdapterData; the click handlers call
     * map.get(position), so a row needs an entry before it is clicked.
     */
    private final HashMap<Integer, Boolean> map;


    public ContractAdapter(Context context){
        this.mContext = context;
        mListData = new ArrayList<>();
        mChooseList = new ArrayList<>();
        map = new HashMap<>();
    }

    public void setClickEventListener(OnClickEventListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Does not notify the adapter, so the new visibility shows only after the next redraw.
     */
    public void setCheckBoxVisible(boolean visible){
        this.isVisible = visible;
    }

    public void setSelectAll(boolean isCheck){
        if (isCheck){
            All();
        }else {
            neverAll();
        }
        notifyDataSetChanged();
    }

    /**
     * Puts every key of map into mChooseList, so every row shows checked. All flags are then set
     * to true if any flag was false, otherwise to false. Example: {0:true,1:false} becomes
     * {0:true,1:true}, while {0:true,1:true} becomes {0:false,1:false} even though both rows still
     * appear checked.
     */
    private void All() {
        Set<Map.Entry<Integer, Boolean>> entry = map.entrySet();
        mChooseList.clear();
        boolean isAll = false;
        Iterator<Map.Entry<Integer, Boolean>> iterator = entry.iterator();
        while (iterator.hasNext()){
            if (!iterator.next().getValue()){
                isAll = true;
                break;
            }
        }
        for (Map.Entry<Integer, Boolean> obj : entry) {
            mChooseList.add(obj.getKey());
            obj.setValue(isAll);
        }
        notifyDataSetChanged();
    }

    public void neverAll() {
        mChooseList.clear();
        for (Map.Entry<Integer, Boolean> obj : map.entrySet()) {
            obj.setValue(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves position as the only chosen row, in both map and mChooseList.
     */
    public void singleSel(int position){
        for(Map.Entry<Integer, Boolean> entry : map.entrySet()){
            entry.setValue(false);

        }
        map.put(position, true);
        mChooseList.clear();
        mChooseList.add(position);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later clicks add to and remove from that same
     * list; null keeps the current choice and only redraws.
     */
    public void setChooseItem(ArrayList<Integer> arrayList){
        if (arrayList != null){
            mChooseList = arrayList;
        }
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getChooseList(){
        return mChooseList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_contract_item, parent,false);
        return new ViewHolder(view);
    }

    /**
     * mChooseList is not cleared here, and flags for indexes past the end of a shorter new list
     * stay in map.
     */
    public void setAdapterData(List<ContractBean.DataBean> data){
        mListData.clear();
        mListData.addAll(data);
        for (int i = 0; i < mListData.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ContractBean.DataBean receiverBean = mListData.get(position);
        holder.textName.setText(receiverBean.getUserName());
        holder.textType.setText(receiverBean.getPosition());
        holder.checkBox.setChecked(receiverBean.isCheck());
        if (isVisible) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // This overrides the bean's own check flag applied a few lines above.
        if (mChooseList.contains(position)) {
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        if (!TextUtils.isEmpty(receiverBean.getUserImg())) {
            GlobalApplication.imageLoader.displayImage(receiverBean.getUserImg(), holder.imageIcon);
        }else {
            // With no avatar URL, "F" picks one default image and any other value, null included,
            // picks the other.
            if ("F".equals(receiverBean.getSex())) {
                holder.imageIcon.setImageResource(R.mipmap.ic_xiaoxi_duihuakuangtouxiang_nv);
            }else {
                holder.imageIcon.setImageResource(R.mipmap.ic_xiaoxi_duihuakuangtouxiang_nan);
            }
        }

        if (mClickListener != null) {
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles both the flag and the position's presence in mChooseList, then
                    // redraws so the checkbox matches. Example: position 2 absent becomes chosen,
                    // and a second click removes it.
                    map.put(position, !map.get(position));
                    if (mChooseList.contains(position)) {
                        // Boxing selects remove(Object), which removes the value position;
                        // remove(int) would remove the element at that index.
                        mChooseList.remove(new Integer(position));
                    } else {
                        mChooseList.add(new Integer(position));
                    }
                    notifyDataSetChanged();
                    mClickListener.onCheckBoxClick(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.put(position, !map.get(position));
                    if (mChooseList.contains(position)) {
                        mChooseList.remove(new Integer(position));
                    } else {
                        mChooseList.add(new Integer(position));
                    }
                    notifyDataSetChanged();
                    mClickListener.onItemClick(position);
                }
            });

            //放大头像
            holder.imageIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onIconClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView textName;
        private TextView textType;
        private RoundImageView imageIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.contract_checkbox);
            textName = (TextView) itemView.findViewById(R.id.contract_name);
            textType = (TextView) itemView.findViewById(R.id.contract_type);
            imageIcon = (RoundImageView) itemView.findViewById(R.id.contract_image);
        }
    }

    /**
     * Each callback receives the position captured when the row was bound.
     */
    public interface OnClickEventListener {
        void onItemClick(int position);
        void onCheckBoxClick(int position);
        void onIconClick(int position);
    }
}
