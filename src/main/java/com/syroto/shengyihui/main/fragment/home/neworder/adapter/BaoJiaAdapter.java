/*
 * A RecyclerView adapter that shows a list of offer users, one row each with icon, name, job and
 * company, and reports row taps to an optional listener. setAdapterData replaces the adapter's own
 * list and redraws every row. getData exposes that same list. Each row holder binds its views
 * through ButterKnife, and onBindViewHolder fills them from the bean at the bound position.
 */
package com.syroto.shengyihui.main.fragment.home.neworder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.order.bean.NewOrderDetailBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BaoJiaAdapter extends RecyclerView.Adapter<BaoJiaAdapter.ViewHolder> {


    private final Context mContext;
    /**
     * The adapter owns this list; setAdapterData copies entries into it, so later changes to the
     * caller's list do not reach the adapter, while passing null clears it and then makes addAll
     * throw.
     */
    private final List<NewOrderDetailBean.DataBean.OfferUserListBean> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaoJiaAdapter(Context context) {

        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setAdapterData(List<NewOrderDetailBean.DataBean.OfferUserListBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public List<NewOrderDetailBean.DataBean.OfferUserListBean> getData() {
        // Returns the live list, not a copy; changing it without a notify call leaves the shown
        // rows stale.
        return mData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_baojia_item, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final NewOrderDetailBean.DataBean.OfferUserListBean bean = mData.get(position);

        // The listener is replaced on every bind, so a recycled holder reports only its latest
        // position; that position is captured at bind time and is not refreshed if items move
        // without a rebind.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires only when a listener is set and LockUtils.isFastClick() returns true.
                if (onItemClickListener != null && LockUtils.isFastClick()) {
                    onItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        // Loads the icon through the application-wide image loader into the round image view.
        GlobalApplication.imageLoader.displayImage(bean.getIconUrl(), holder.userIcon);
        holder.userName.setText(bean.getUserName());
        holder.userJob.setText(bean.getJob());
        holder.userCompany.setText(bean.getCompanyName());

    }


    @Override
    public int getItemCount() {

        return mData.size();
    }

    /**
     * An inner class with package-private fields so the binding class can assign them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        RoundImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_job)
        TextView userJob;
        @BindView(R.id.user_company)
        TextView userCompany;
        @BindView(R.id.item)
        RelativeLayout item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped row view and the adapter position captured when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View v, int position);
    }
}
