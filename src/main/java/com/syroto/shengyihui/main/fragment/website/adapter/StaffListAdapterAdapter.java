/*
 * Displays a list of AptitudeListBean entries, each as a row with a thumbnail, a URL line and a
 * description. The adapter keeps the list it is given by reference and reads it on every bind and
 * count. Taps on a row's item view are passed to an optional OnItemClickListener together with the
 * bound position.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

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
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;

import java.util.List;

public class StaffListAdapterAdapter extends RecyclerView.Adapter<StaffListAdapterAdapter.ViewHolder> {
    /**
     * This is the caller's own list, not a copy. Changes made through that reference are seen on
     * the next bind, but they do not trigger a refresh by themselves.
     */
    private List<AptitudeListBean.DataBean> data;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickListener mItemClickListener;

    /**
     * Swaps in a new list reference and redraws every row. Passing null makes the next
     * getItemCount throw.
     */
    public void setAdapterData(List<AptitudeListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * The data list must be non-null, because getItemCount calls size() on it right away.
     */
    public StaffListAdapterAdapter(final Context context, List<AptitudeListBean.DataBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public StaffListAdapterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.conpany_staff_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // getImage() must not be null. The image loads only when a first image exists and its url
        // is non-empty. Otherwise the image view is cleared.
        if (data.get(position).getImage().size() > 0 &&
                !TextUtils.isEmpty(data.get(position).getImage().get(0).getImgurl())) {
            GlobalApplication.imageLoader.displayImage(data.get(position).getImage().get(0).getImgurl(), holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        // The name line shows the entry's URL, and the content line shows its description.
        holder.name.setText(data.get(position).getUrl());
        holder.cont.setText(data.get(position).getDescribe());
        // The closure captures this bind's position. A null listener makes the tap a no-op.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Views are found with findViewById once per created holder and then reused across binds.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private ImageView image;
        private TextView name, cont;

        public ViewHolder(View view) {
            super(view);

            item = view.findViewById(R.id.item);
            image = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
            cont = (TextView) view.findViewById(R.id.cont);
        }
    }
}
