/*
 * Shows industry names as checkboxes in a RecyclerView, with one position marked as chosen.
 * onBindViewHolder draws the item at positionisTagChoose checked in app_hui and all others
 * unchecked in app_hui1. Checkbox taps are forwarded to an optional OnItemClickLitener.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.modles.GetIndustryBean;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<GetIndustryBean.DataBean> mDatas;
    private Context context;

    public GalleryAdapter(Context context, List<GetIndustryBean.DataBean> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        this.context = context;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    private OnItemClickLitener mOnItemClickLitener;


    boolean isTagChoose = false;
    /**
     * Index of the chosen item, 0 by default, so the first industry starts highlighted. Setting it
     * does not redraw; callers follow with notifyDataSetChanged, as CollectOrderListAdapter does.
     */
    int positionisTagChoose = 0;

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(
                R.layout.info_gallery_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mrb = (CheckBox) view.findViewById(R.id.home_gv_item_tv);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        CheckBox mrb;
        TextView mTxt;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Both branches set colour and checked state because a recycled holder may still show
        // another item's state.
        if (positionisTagChoose == position) {
            viewHolder.mrb.setTextColor(context.getResources().getColor(R.color.app_hui));
            viewHolder.mrb.setChecked(true);
        } else {
            viewHolder.mrb.setTextColor(context.getResources().getColor(R.color.app_hui1));
            viewHolder.mrb.setChecked(false);
        }
        viewHolder.mrb.setText(mDatas.get(position).getName());
        // The listener is attached only if one was registered before this bind. It reports the
        // position captured at bind time, together with the whole item view.
        if (mOnItemClickLitener != null) {
            viewHolder.mrb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    public int getPositionisTagChoose() {
        return positionisTagChoose;
    }

    public void setPositionisTagChoose(int positionisTagChoose) {
        this.positionisTagChoose = positionisTagChoose;
    }
}
