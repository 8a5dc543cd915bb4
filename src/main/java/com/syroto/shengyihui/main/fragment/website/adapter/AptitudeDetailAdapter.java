/*
 * Shows a vertical list of pictures from the adapter's own copy of image entries and opens a
 * picture viewer on tap. setAdapterData replaces that copy and redraws everything, and each row
 * loads its URL through the shared image loader in GlobalApplication. A tap refills the shared
 * GlobalApplication.upurl list with every URL in display order. It then starts SeeGridActivity
 * with the tapped index, so that index and the list must stay in step.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one certificate, banner, partner or staff entry, full width one below the other. A
 * tap opens the viewer on that picture (read-only).
 */
public class AptitudeDetailAdapter extends RecyclerView.Adapter<AptitudeDetailAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter and never the caller's list; only setAdapterData changes its contents.
     */
    private final List<AptitudeListBean.DataBean.ImageBean> mData = new ArrayList<>();

    public AptitudeDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null argument empties the adapter, so getItemCount then returns 0.
     */
    public void setAdapterData(List<AptitudeListBean.DataBean.ImageBean> data) {
        // The host passes its own list, which it may have just refilled; copy before clearing.
        List<AptitudeListBean.DataBean.ImageBean> copy = data == null
                ? new ArrayList<AptitudeListBean.DataBean.ImageBean>()
                : new ArrayList<>(data);
        mData.clear();
        mData.addAll(copy);
        // A full refresh, since any part of the content may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_aptitude_detail_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Clears the recycled view first, so it does not show the previous row's picture while the
        // new one loads.
        holder.image.setImageDrawable(null);
        GlobalApplication.imageLoader.displayImage(mData.get(position).getImgurl(), holder.image, GlobalApplication.options);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of using the bound position, which can
                // be stale after items move; NO_POSITION means the holder no longer shows a row,
                // so the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Clearing before refilling makes upurl hold exactly this adapter's URLs in order,
                // so pos indexes into it: with three pictures and a tap on the second, upurl holds
                // three URLs and position 1 is sent.
                GlobalApplication.upurl.clear();
                for (AptitudeListBean.DataBean.ImageBean imageBean : mData) {
                    GlobalApplication.upurl.add(imageBean.getImgurl());
                }
                Intent intent = new Intent(mContext, SeeGridActivity.class);
                intent.putExtra("position", pos);
                intent.putExtra("no_dele", "y");
                mContext.startActivity(intent);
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
            image = (ImageView) itemView.findViewById(R.id.aptitude_detail_image);
        }
    }
}
