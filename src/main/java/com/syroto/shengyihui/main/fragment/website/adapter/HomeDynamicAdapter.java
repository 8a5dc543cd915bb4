/*
 * A RecyclerView adapter for a list of posts that shows a cover image, text, the image count and
 * the creation date. It holds the list passed to the constructor by reference, so the caller must
 * notify the adapter after changing that list. Row clicks are forwarded with the row view and the
 * position.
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
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.syroto.shengyihui.utitls.DateUtils;

import java.text.MessageFormat;
import java.util.List;

public class HomeDynamicAdapter extends RecyclerView.Adapter<HomeDynamicAdapter.ViewHolder> {
    private OnItemClickListener mItemClickListener;
    private Context context;
    private List<SiteListBean.DataBeanX.DataBean.EnterpriseDynamicBean> data;
    private LayoutInflater layoutInflater;

    public void setItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    /**
     * The inflater is created once here and reused for every row.
     */
    public HomeDynamicAdapter(Context context, List<SiteListBean.DataBeanX.DataBean.EnterpriseDynamicBean> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.company_dynamic_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cover loads only when a first image with a non-empty URL exists. Otherwise the image
        // view is cleared.
        if (data.get(position).getImage().size() > 0
                && (!TextUtils.isEmpty(data.get(position).getImage().get(0).getImgurl()))) {
            GlobalApplication.imageLoader.displayImage(data.get(position).getImage().get(0).getImgurl(), holder.image);
        } else {
            // Clearing the image keeps a recycled row from showing the previous row's cover.
            holder.image.setImageDrawable(null);
        }
        holder.content.setText(data.get(position).getContent());
        // The listener is read at click time, so one set after binding still receives clicks. A
        // null listener makes the click do nothing.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.item, position);
                }
            }
        });
        // Counts every image, including ones with empty URLs. For example, three images show
        // "共3张".
        holder.count.setText(MessageFormat.format("共{0}张", data.get(position).getImage().size()));
        // The creation time is shown as year-month-day through DateUtils.formatData.
        String timeStr = DateUtils.formatData(data.get(position).getCreateTime(),
                "yyyy-MM-dd");
        holder.time.setText(timeStr);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the count changes as soon as that list does.
        return data.size();
    }

    /**
     * Looks up the row's five views once per inflated layout.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private ImageView image;
        private TextView content;
        private TextView count;
        private TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            image = itemView.findViewById(R.id.image);
            content = itemView.findViewById(R.id.content);
            count = itemView.findViewById(R.id.count);
            time = itemView.findViewById(R.id.time);
        }
    }
}
