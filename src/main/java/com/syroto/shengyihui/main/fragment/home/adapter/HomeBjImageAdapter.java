/*
 * setAdapterData copies the URLs into mData and redraws. Each ViewHolder holds one ImageView that
 * GlobalApplication.imageLoader fills with the URL at its position. Clicks go to the optional
 * listener with the holder's position at the moment of the click.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of a quotation (BaoJiaDetailActivity), four to a row. A tap reports the picture's
 * position; the host opens the viewer.
 */
public class HomeBjImageAdapter extends RecyclerView.Adapter<HomeBjImageAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mData = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; clicks before then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public HomeBjImageAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the URLs, so later changes to the caller's list don't show until it is passed again;
     * null empties the grid.
     */
    public void setAdapterData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_bj_image_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Cleared first so a recycled cell does not show the previous picture while the new one
        // loads.
        holder.image.setImageDrawable(null);
        GlobalApplication.imageLoader.displayImage(mData.get(position), holder.image, GlobalApplication.options);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bound position, so the index stays
                // right after items move. NO_POSITION, as for a removed item, is ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.home_bj_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
