/*
 * RecyclerView adapter for a list of entries, each row showing the first image of an entry and its
 * description. setAdapterData copies the given list into the adapter's own list and redraws all
 * rows. Row clicks report the bound position to an optional listener. ViewHolder fields are bound
 * through ButterKnife when each holder is created.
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
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质荣誉
 */
public class AptitudeListAdapter extends RecyclerView.Adapter<AptitudeListAdapter.ViewHolder> {
    private Context mContext;
    private List<AptitudeListBean.DataBean> mListData;

    public void setItemClickListener(OnAdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnAdapterItemClickListener itemClickListener;

    public AptitudeListAdapter(Context mContext) {
        this.mContext = mContext;
        mListData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_aptitude_list_item, parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * Copies the caller's list, so later changes to that list only show after the next call. A
     * null argument makes addAll throw NullPointerException.
     */
    public void setAdapterData(List<AptitudeListBean.DataBean> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AptitudeListBean.DataBean dataBean = mListData.get(position);
        // Only the first image's URL is shown. Each entry must carry at least one image, since
        // get(0) on an empty list throws.
        GlobalApplication.imageLoader
                .displayImage(dataBean.getImage().get(0).getImgurl(), holder.aptitudeImage);
        holder.aptitudeName.setText(dataBean.getDescribe());
        // A new listener is attached on every bind and captures the position as of that bind.
        // itemClickListener is checked at click time, so a listener set after binding still
        // receives clicks, and with none set clicks are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public interface OnAdapterItemClickListener {
        public void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.aptitude_image)
        ImageView aptitudeImage;
        @BindView(R.id.aptitude_name)
        TextView aptitudeName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
