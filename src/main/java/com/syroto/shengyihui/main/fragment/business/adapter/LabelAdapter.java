/*
 * Shows SessionEntity names as checkboxes with at most one chosen. positionIsTagChoose holds the
 * chosen index; each bind checks and colors that row and clears the others. setPositionIsTagChoose
 * moves the choice and rebinds every row. Taps only report the row to the OnItemClickListener,
 * which decides whether to call setPositionIsTagChoose.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.business.bean.SessionEntity;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {

    /**
     * Held by reference, so the caller's edits appear after a notify.
     */
    private List<SessionEntity> mData;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener;
    public LabelAdapter(List<SessionEntity> data, OnItemClickListener onItemClickListener) {
        this.mData = data;
        this.mOnItemClickListener = onItemClickListener;
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    boolean isTagChoose = false;

    public class ViewHolder extends RecyclerView.ViewHolder{

        CheckBox mrb;

        public ViewHolder(View view) {
            super(view);
            mrb = (CheckBox) view.findViewById(R.id.home_gv_item_tv);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which reads colors from it; it is set once the first holder
        // is created.
        context = parent.getContext();
        // Inflated with a null root, so the root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.info_gallery_item, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    /**
     * Starts at 0, so the first row is chosen until set otherwise; an index beyond the list leaves
     * no row checked.
     */
    int positionIsTagChoose = 0;
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        if (positionIsTagChoose == position){
            viewHolder.mrb.setTextColor(context.getResources().getColor(R.color.app_title));
            viewHolder.mrb.setChecked(true);
        }else {
            viewHolder.mrb.setTextColor(context.getResources().getColor(R.color.app_hui1));
            viewHolder.mrb.setChecked(false);
        }


        viewHolder.mrb.setText(mData.get(position).name);

        if (mOnItemClickListener != null){
            viewHolder.mrb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    public int getPositionIsTagChoose() {
        return positionIsTagChoose;
    }

    public void setPositionIsTagChoose(int positionIsTagChoose) {
        this.positionIsTagChoose = positionIsTagChoose;
        notifyDataSetChanged();
    }



}
