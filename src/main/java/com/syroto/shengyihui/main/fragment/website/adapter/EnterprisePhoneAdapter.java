/*
 * A RecyclerView adapter that lists name and phone entries with a per-row checked state held in a
 * position-keyed map. In manager mode each row shows a checkbox instead of the next-arrow image.
 * setAdapterData fills the rows and sets every index to unchecked. The bulk operations (All,
 * neverAll, singleSel, setSelectAll) change the map and then redraw. Checkbox taps flip one entry
 * and report its new state, and row taps report the position, but only if a listener was set
 * before the row was bound.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.website.bean.PhoneListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnterprisePhoneAdapter extends RecyclerView.Adapter<EnterprisePhoneAdapter.ViewHolder> {
    private Context mContext;
    private List<PhoneListBean.DataBean> mListData;
    /**
     * Maps a row index to its checked state. setAdapterData writes an entry for each index of the
     * current list, so onBindViewHolder can unbox map.get(position) for those rows.
     */
    private final HashMap<Integer, Boolean> map;
    private boolean isManager = false;
    private OnClickEventListener mClickListener;

    public EnterprisePhoneAdapter(Context context) {
        mContext = context;
        mListData = new ArrayList<>();
        map = new HashMap<>();
    }

    public void setClickEventListener(OnClickEventListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Redrawing every row switches the checkbox and arrow visibility to match the new mode.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    /**
     * true calls All(). false clears every entry.
     */
    public void setSelectAll(boolean manager) {
        if (manager) {
            All();
        } else {
            for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                entry.setValue(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works as a toggle. If any entry is unchecked, every entry becomes true; if all are checked,
     * or the map is empty, every entry becomes false. For example, {0:true,1:false} becomes both
     * true, and {0:true,1:true} becomes both false.
     */
    public void All() {
        Set<Map.Entry<Integer, Boolean>> set = map.entrySet();
        Iterator<Map.Entry<Integer, Boolean>> iterator = set.iterator();
        boolean newSet = false;
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> next = iterator.next();
            Boolean value = next.getValue();
            if (!value) {
                newSet = true;
                break;
            }
        }

        for (Map.Entry<Integer, Boolean> entry : set) {
            entry.setValue(newSet);
        }
        notifyDataSetChanged();
    }

    /**
     * Inverts each entry, so {0:true,1:false} becomes {0:false,1:true}.
     */
    public void neverAll() {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            entry.setValue(!entry.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks everything and then marks one row. A position not yet in the map is added as true.
     */
    public void singleSel(int position) {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            entry.setValue(false);
        }
        map.put(position, true);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_enterprise_phone_item, parent, false);
        return new ViewHolder(view);
    }

    public void setAdapterData(List<PhoneListBean.DataBean> dataBeanList) {
        mListData.clear();
        mListData.addAll(dataBeanList);
        for (int i = 0; i < mListData.size(); i++) {
            // Every index is reset to false, so a newly loaded list starts with nothing selected.
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PhoneListBean.DataBean phoneItem = mListData.get(position);
        holder.textName.setText(phoneItem.getName());
        holder.textPhone.setText(phoneItem.getPhone());
        if (isManager) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.imageNext.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.imageNext.setVisibility(View.VISIBLE);
        }
        holder.checkBox.setChecked(map.get(position));
        // Handlers are attached only when a listener exists at bind time. Rows bound before
        // setClickEventListener get none until they are bound again.
        if (mClickListener != null) {
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is updated before the callback, so the mark passed equals the new
                    // state. For example, unchecked becomes true.
                    map.put(position, !map.get(position));
                    notifyDataSetChanged();
                    mClickListener.onCheckBoxClick(position, map.get(position));
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(position);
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
        private TextView textPhone;
        private ImageView imageNext;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.enterprise_phone_item_checkbox);
            textName = itemView.findViewById(R.id.enterprise_phone_item_name);
            textPhone = itemView.findViewById(R.id.enterprise_phone_item_phone);
            imageNext = itemView.findViewById(R.id.enterprise_phone_item_next);
        }
    }

    /**
     * Positions are row indexes into the current list. mark is the checkbox state after the tap.
     */
    public interface OnClickEventListener {
        void onCheckBoxClick(int position, boolean mark);

        void onItemClick(int position);
    }
}
