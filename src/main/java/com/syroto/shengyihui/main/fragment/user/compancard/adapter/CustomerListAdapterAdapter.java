/*
 * Binds a list of enterprise client beans into RecyclerView cells and passes taps to an optional
 * listener. The list is used as given, with no copy, and each bind reads the entry at its
 * position, so the count and cells reflect the list at the time the view rebinds. Images come
 * through the shared GlobalApplication loader and options. The click handler reads
 * mItemClickListener only when the tap happens, so setting the listener late still works.
 */
package com.syroto.shengyihui.main.fragment.user.compancard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;

import java.util.List;

/**
 * Partner clients on the website home page: each cell shows the client's first picture and its
 * description. A tap reports the position; CompanyFragmentHome opens the picture viewer.
 */
public class CustomerListAdapterAdapter extends RecyclerView.Adapter<CustomerListAdapterAdapter.ViewHolder> {

    private final Context context;
    private final List<SiteListBean.DataBeanX.DataBean.EnterpriseClientBean> data;
    private OnItemClickListener mItemClickListener;

    public CustomerListAdapterAdapter(Context context, List<SiteListBean.DataBeanX.DataBean.EnterpriseClientBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SiteListBean.DataBeanX.DataBean.EnterpriseClientBean bean = data.get(position);
        // Wipes the recycled holder's picture so a client lacking an image does not show the one
        // from a row bound earlier.
        holder.image.setImageDrawable(null);
        // All three checks must pass: a non-null list, at least one entry, and a non-empty first
        // imgurl; otherwise no load starts.
        if (bean.getImage() != null && bean.getImage().size() > 0
                && !TextUtils.isEmpty(bean.getImage().get(0).getImgurl())) {
            GlobalApplication.imageLoader.displayImage(bean.getImage().get(0).getImgurl(), holder.image, GlobalApplication.options);
        }
        holder.name.setText(bean.getDescribe());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener means the tap does nothing; one set after binding is still used.
                if (mItemClickListener != null) {
                    // Sends the position as it was when this cell was bound.
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so the view binds nothing.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.customer_image);
            name = (TextView) itemView.findViewById(R.id.customer_name);
        }
    }

    /**
     * Implemented by the host screen to receive the tapped cell's position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
