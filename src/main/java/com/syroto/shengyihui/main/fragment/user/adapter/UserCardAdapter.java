/*
 * Shows business-card entries in a RecyclerView, one layout_user_card row per entry.
 * setAdapterData replaces the adapter's own list and redraws every row. onBindViewHolder then
 * fills each row from its entry, toggles two badge icons and a self marker, and routes taps to the
 * listener given through setOnItemClickListener. A row's clicks are wired only while it is being
 * bound, so the listener must be set before binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.user.bean.CardListBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡夹适配器
 */

public class UserCardAdapter extends RecyclerView.Adapter<UserCardAdapter.ViewHolder> {

    private final Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * setAdapterData copies the caller's entries into this list instead of keeping the caller's
     * list.
     */
    private final List<CardListBean.DataBeanX.DataBean> mData = new ArrayList<>();

    public UserCardAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapterData(List<CardListBean.DataBeanX.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        // A full refresh rebinds every visible row; an empty input list leaves zero rows.
        notifyDataSetChanged();
    }

    public List<CardListBean.DataBeanX.DataBean> getData() {
        // Returns the live internal list, so changes made through it show only after the adapter
        // is notified.
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_user_card, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CardListBean.DataBeanX.DataBean data = mData.get(position);
        GlobalApplication.imageLoader.displayImage(data.getIconUrl(), holder.imageIcon);
        // Joins name and job as name(job): for user "Li" with job "Sales" this gives "Li(Sales)".
        holder.textName.setText(MessageFormat.format("{0}({1})", data.getUserName(),data.getJob()));
        holder.textCompany.setText(data.getCompanyName());
        // Only the exact string "Y" shows the badge; any other value, null included, hides it with
        // GONE. Calling equals on the literal keeps a null flag from throwing.
        if ("Y".equals(data.getIsAuth())) {
            holder.imageQiye.setVisibility(View.VISIBLE);
        } else {
            holder.imageQiye.setVisibility(View.GONE);
        }
        if ("Y".equals(data.getIsWebsite())) {
            holder.imageGw.setVisibility(View.VISIBLE);
        } else {
            holder.imageGw.setVisibility(View.GONE);
        }
        // The stored user id defaults to an empty string and is compared by equals, so the self
        // marker shows only when both ids hold the same value of the same type.
        Object userId = SPUtils.get(mContext, MyContains.USER_ID, "");
        if (data.getUserId().equals(userId)){
            holder.textSelf.setVisibility(View.VISIBLE);
        }else {
            holder.textSelf.setVisibility(View.GONE);
        }

        // Both handlers capture the position at bind time. A tap on the linear_add image reports
        // onClickListener, and a tap on the rest of the row reports onItemClickListener.
        if (onItemClickListener != null) {
            holder.linearAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClickListener(position);
                }
            });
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
        @BindView(R.id.image_icon)
        RoundImageView imageIcon;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_self)
        TextView textSelf;
        @BindView(R.id.text_company)
        TextView textCompany;
        @BindView(R.id.image_qiye)
        ImageView imageQiye;
        @BindView(R.id.image_gw)
        ImageView imageGw;
        @BindView(R.id.linear_info)
        LinearLayout linearInfo;
        @BindView(R.id.linear_add)
        ImageView linearAdd;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through UserCardAdapter$ViewHolder_ViewBinding, which
            // throws if a view is missing.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback receives the position of the tapped row as it was when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);

        void onClickListener(int position);
    }
}
