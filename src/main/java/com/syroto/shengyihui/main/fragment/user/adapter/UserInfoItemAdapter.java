/*
 * Shows the personal-center menu as a RecyclerView list of icon-and-label rows built from
 * UserInfoItemBean entries. setAdapterData replaces the whole list and redraws it.
 * onBindViewHolder sets each row's image and text, and row taps are passed on as positions to a
 * listener that must be registered before the rows are bound.
 */
package com.syroto.shengyihui.main.fragment.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.user.bean.UserInfoItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */

public class UserInfoItemAdapter extends RecyclerView.Adapter<UserInfoItemAdapter.ViewHolder> {

    private final Context mContext;
    private OnItemClickListener onItemClickListener;
    private final List<UserInfoItemBean> mData = new ArrayList<>();

    public UserInfoItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the entries into the adapter's own list; an empty list clears the menu.
     */
    public void setAdapterData(List<UserInfoItemBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<UserInfoItemBean> getData() {
        // The live list is returned, so edits to it need a notify call before the rows change.
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_user_info_item, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        UserInfoItemBean data = mData.get(position);
        // getIcon supplies a drawable resource id, not a URL, so the image is loaded from app
        // resources.
        holder.infoIcon.setImageResource(data.getIcon());
        holder.infoText.setText(data.getName());
        // A click handler is attached only when a listener exists at bind time. The reported
        // position is the one captured here.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.info_icon)
        ImageView infoIcon;
        @BindView(R.id.info_text)
        TextView infoText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
