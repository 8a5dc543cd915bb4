/*
 * Shows a row of checkbox-styled labels from a string list, where the one position held in
 * positionisTagChoose, 0 by default, is drawn checked in blue and all others unchecked in gray.
 * Clicks are only forwarded to OnItemClickLitener with the bound position; the adapter never moves
 * the selection itself, so the caller sets it through setPositionisTagChoose and then refreshes.
 */
package com.syroto.shengyihui.main.fragment.email.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syroto.shengyihui.R;

import java.util.List;

public class EmailItemAdapter extends RecyclerView.Adapter<EmailItemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    boolean isTagChoose = false;
    int positionisTagChoose = 0;
    private Context context;
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxt;
        CheckBox mrb;

        public ViewHolder(View view) {
            super(view);
        }
    }
    private OnItemClickLitener mOnItemClickLitener;
    private List<String> mDatas;

    public EmailItemAdapter(final Context context, List<String> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.context = context;
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(
                R.layout.info_gallery_item2, null);

        final ViewHolder holder = new ViewHolder(view);
        // Only mrb is looked up, and the checkbox itself carries the label text.
        holder.mrb = (CheckBox) view.findViewById(R.id.home_gv_item_tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A selection outside 0..size-1 leaves every label gray and unchecked.
        if (positionisTagChoose == position) {
            viewHolder.mrb.setTextColor(context.getResources().getColor(R.color.color_email_blue));
            viewHolder.mrb.setChecked(true);
        } else {
            viewHolder.mrb.setTextColor(context.getResources().getColor(R.color.app_hui1));
            viewHolder.mrb.setChecked(false);
        }

        viewHolder.mrb.setText(mDatas.get(position));
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            viewHolder.mrb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's root view together with the position captured at bind time.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    public int getPositionisTagChoose() {
        return positionisTagChoose;
    }

    /**
     * Does not notify the adapter; call notifyDataSetChanged afterwards to repaint the labels.
     */
    public void setPositionisTagChoose(int positionisTagChoose) {
        this.positionisTagChoose = positionisTagChoose;
    }
}
