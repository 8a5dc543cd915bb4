/*
 * RecyclerView adapter for a timeline of entries, each row showing the entry's date node and
 * description. setAdapterData copies the given list into the adapter's own list and redraws all
 * rows. Clicking a row passes its position to an optional listener. Holders bind four views
 * through ButterKnife, though onBindViewHolder fills only the time and content text.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.website.bean.HistoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司发展历程
 */
public class DevelopmentListAdapter extends RecyclerView.Adapter<DevelopmentListAdapter.ViewHolder> {
    private Context mContext;
    private List<HistoryListBean.DataBean> mListData;

    public DevelopmentListAdapter(Context mContext) {
        this.mContext = mContext;
        mListData = new ArrayList<>();
    }

    public void setItemClickListener(OnAdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnAdapterItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_development_list_item,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies the caller's list; a null argument makes addAll throw NullPointerException.
     */
    public void setAdapterData(List<HistoryListBean.DataBean> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The captured position is the one from this bind. itemClickListener is read at click
        // time, so a listener set after binding still gets clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        HistoryListBean.DataBean dataBean = mListData.get(position);
        // itemImage and itemTips are not set here, so they keep whatever the layout or a recycled
        // holder left in them.
        holder.itemTextTime.setText(dataBean.getDateNode());
        holder.itemContent.setText(dataBean.getDescribe());
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    //item点击事件
    public interface OnAdapterItemClickListener {
        public void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_text_time)
        TextView itemTextTime;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_image)
        ImageView itemImage;
        @BindView(R.id.item_tips)
        TextView itemTips;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
