/*
 * Renders AptitudeListBean entries as banner rows, each with an image, a title, a URL and an edit
 * button. The list starts empty and is replaced by reference through setAdapterData, which redraws
 * every row. Only the edit button reports taps, passing the button view and the bound position to
 * the listener set with setItemClickListener.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;

import java.util.ArrayList;
import java.util.List;

public class WebSiteBannerAdapter extends RecyclerView.Adapter<WebSiteBannerAdapter.ViewHolder> implements View.OnClickListener {

    private List<AptitudeListBean.DataBean> mListData;
    private OnItemClickListener mItemClickListener;
    private Context mContext;

    public WebSiteBannerAdapter(Context context) {
        // An empty list lets getItemCount return 0 before any data is set.
        mListData = new ArrayList<>(0);
        mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setAdapterData(List<AptitudeListBean.DataBean> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_web_site_banner_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AptitudeListBean.DataBean dataBean = mListData.get(position);
        // The edit button is the only tap target. The position is fixed when the row is bound.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });
        // Each entry must have at least one image. Calling get(0) on an empty image list throws
        // IndexOutOfBoundsException. Only the first image is shown.
        GlobalApplication.imageLoader.displayImage(dataBean.getImage().get(0).getImgurl(), holder.image);
        // The title line shows the description, and the url line shows the entry's URL.
        holder.title.setText(dataBean.getDescribe());
        holder.url.setText(dataBean.getUrl());
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Holds the four row views, which are found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title, edit, url;

        public ViewHolder(View inflate) {
            super(inflate);
            image = (ImageView) inflate.findViewById(R.id.image);
            title = (TextView) inflate.findViewById(R.id.title);
            url = (TextView) inflate.findViewById(R.id.url);
            edit = (TextView) inflate.findViewById(R.id.edit);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
