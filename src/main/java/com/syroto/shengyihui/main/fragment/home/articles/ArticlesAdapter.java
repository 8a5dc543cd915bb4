/*
 * Draws rows straight from the list ArticlesActivity owns, without copying it, so the activity
 * must notify the adapter after each change. Each bind fills the title, a source-and-time line,
 * the read count and the cover. It also sets a click listener that reports the row's position at
 * the moment of the tap.
 */
package com.syroto.shengyihui.main.fragment.home.articles;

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

import java.util.List;

/**
 * Article rows of ArticlesActivity: title, source and time, times read, and the cover picture when
 * there is one. A tap reports the position.
 */
public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list itself; changes to it show only after a notify call.
     */
    private final List<ArticlesBean.DataBeanX.DataBean> mData;
    private OnItemClickListener onItemClickListener;

    public ArticlesAdapter(Context context, List<ArticlesBean.DataBeanX.DataBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Optional; without it taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_articles_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ArticlesBean.DataBeanX.DataBean bean = mData.get(position);
        holder.title.setText(bean.getTitle());
        // Source and time are joined with two spaces and trimmed. A source of "Daily" with no time
        // gives "Daily", and with neither the line is empty.
        String source = bean.getSource() == null ? "" : bean.getSource();
        String time = bean.getCreateTime() == null ? "" : bean.getCreateTime();
        holder.info.setText((source + "  " + time).trim());
        // The int count is formatted into the articles_read_num string resource.
        holder.read.setText(mContext.getString(R.string.articles_read_num, bean.getReadNum()));
        // Visibility is set in both branches because a recycled row may come from an article in
        // the other state.
        if (TextUtils.isEmpty(bean.getImageUrl())) {
            holder.cover.setVisibility(View.GONE);
        } else {
            holder.cover.setVisibility(View.VISIBLE);
            // Cleared before loading so a recycled row doesn't flash the previous cover.
            holder.cover.setImageDrawable(null);
            GlobalApplication.imageLoader.displayImage(bean.getImageUrl(), holder.cover, GlobalApplication.options);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position taken at tap time so it matches the list even after rows move;
                // NO_POSITION is ignored.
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
        final TextView title;
        final TextView info;
        final TextView read;
        final ImageView cover;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.article_title);
            info = (TextView) itemView.findViewById(R.id.article_info);
            read = (TextView) itemView.findViewById(R.id.article_read);
            cover = (ImageView) itemView.findViewById(R.id.article_cover);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
