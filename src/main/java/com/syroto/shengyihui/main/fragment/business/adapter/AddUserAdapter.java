/*
 * Shows user entries in a RecyclerView, one row per entry, with avatar, name and job, company, two
 * badges and an add control. setAdapterData replaces the adapter's own list and redraws every row,
 * and onBindViewHolder then fills each row from its entry. A listener set before binding gets the
 * row position for taps on the row. It also gets the position for add taps, but only on users not
 * yet added.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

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
import com.syroto.shengyihui.main.fragment.business.bean.AddUserBean;
import com.syroto.shengyihui.widget.RoundImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AddUserAdapter extends RecyclerView.Adapter<AddUserAdapter.ViewHolder> {
    /**
     * This is the adapter's own list. getData hands out this same instance, so edits made through
     * it show only after a notify call.
     */
    private final List<AddUserBean.DataBeanX.DataBean> mData = new ArrayList<>();
    private final Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AddUserAdapter(final Context context) {
        mContext = context;
    }

    /**
     * Copying keeps later edits to the caller's list out of the adapter. A null argument throws
     * from addAll after the old rows are already cleared.
     */
    public void setAdapterData(final List<AddUserBean.DataBeanX.DataBean> areaListBeans) {
        mData.clear();
        mData.addAll(areaListBeans);
        notifyDataSetChanged();
    }

    public List<AddUserBean.DataBeanX.DataBean> getData() {
        return mData;
    }

    @Override
    public AddUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_add_user, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final AddUserAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AddUserBean.DataBeanX.DataBean dataBean = mData.get(position);
        GlobalApplication.imageLoader.displayImage(dataBean.getIconUrl(),holder.imageIcon);
        // Example: name X and job Y show as X(Y).
        holder.textName.setText(MessageFormat.format("{0}({1})", dataBean.getUserName(), dataBean.getJob()));
        holder.textCompany.setText(dataBean.getCompanyName());

        // Only the exact string Y shows a badge, and null or any other value hides it. Both
        // branches run so that a reused row drops its previous badge.
        if ("Y".equals(dataBean.getIsAuth())) {
            holder.imageQiye.setVisibility(View.VISIBLE);
        } else {
            holder.imageQiye.setVisibility(View.GONE);
        }
        if ("Y".equals(dataBean.getIsWebsite())) {
            holder.imageGw.setVisibility(View.VISIBLE);
        } else {
            holder.imageGw.setVisibility(View.GONE);
        }
        // Added users get the gray icon and the added label; others get the blue icon and the add
        // label.
        if ("Y".equals(dataBean.getIsAdd())) {
            holder.imageAdd.setImageResource(R.mipmap.add_user_gray);
            holder.textAdd.setText("已添加");
            holder.textAdd.setTextColor(mContext.getResources().getColor(R.color.color_969696));
        } else {
            holder.imageAdd.setImageResource(R.mipmap.add_user_blue);
            holder.textAdd.setText("添加");
            holder.textAdd.setTextColor(mContext.getResources().getColor(R.color.color_email_blue));
        }


        // Handlers are attached only if a listener exists at bind time; rows bound earlier get
        // none until they are rebound.
        if (onItemClickListener != null) {
            holder.linearAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the add area of an already-added user are ignored.
                    if (!"Y".equals(dataBean.getIsAdd())){
                        onItemClickListener.onClickListener(position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
        @BindView(R.id.text_company)
        TextView textCompany;
        @BindView(R.id.image_qiye)
        ImageView imageQiye;
        @BindView(R.id.image_gw)
        ImageView imageGw;
        @BindView(R.id.image_add)
        ImageView imageAdd;
        @BindView(R.id.text_add)
        TextView textAdd;
        @BindView(R.id.linear_add)
        LinearLayout linearAdd;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The positions passed are the ones captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onClickListener(int position);

        void onItemClickListener(int position);
    }
}
