/*
 * Lists the user's websites as rows showing name, expiry date, version badge, logo, approval mark
 * and a status flag. setAdapterData copies entries into mListData and redraws. onBindViewHolder
 * fills each row from one SiteListBean entry. Tapping a row records that site's status and version
 * type in the adapter before calling the listener, so the listener can read them back through
 * getWebsiteStatus and getWebsiteType.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.kotlin.DetailExtKt;

import io.rong.imkit.utilities.RongUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class WebsiteListAdapter extends RecyclerView.Adapter<WebsiteListAdapter.ViewHolder> {
    /**
     * This list is public, so outside code can read or change entries directly. Such changes show
     * only after a notify call.
     */
    public List<SiteListBean.DataBeanX.DataBean> mListData;
    private Context mContext;
    /**
     * Read at bind time only. The rows affected are those bound after setHideArrowRight is called.
     */
    private boolean hideArrowRight = false;
    private OnAdapterItemClickListener itemClickListener;
    // 最后点击的官网状态
    private int websiteStatus;
    private int websiteType;
    // 是否选中状态
    private boolean checkState;

    public WebsiteListAdapter(Context context) {
        mContext = context;
        mListData = new ArrayList<>();
    }


    public void setItemClickListener(OnAdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHideArrowRight(boolean hideArrowRight) {
        this.hideArrowRight = hideArrowRight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_website_list_item_new, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies the entries rather than keeping the caller's list. A null argument throws
     * NullPointerException from addAll.
     */
    public void setAdapterData(List<SiteListBean.DataBeanX.DataBean> listData) {
        mListData.clear();
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and redraws every row.
     */
    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
        notifyDataSetChanged();
    }

    public int getWebsiteStatus() {
        return websiteStatus;
    }

    public int getWebsiteType() {
        return websiteType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SiteListBean.DataBeanX.DataBean data = mListData.get(position);
        // item点击
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // 记录当前官网状态
                    websiteStatus = data.getWebsiteStatus();
                    // 当前版本类型
                    websiteType = Integer.parseInt(data.getVersionType());
                    itemClickListener.onItemClick(position);
                }
            }
        });

        if (hideArrowRight) holder.ivArrowRight.setVisibility(View.GONE);

        // 标题
        holder.title.setText(data.getWebsiteName());
        // 期限
        holder.time.setText(MessageFormat.format("{0}到期", DateUtils.formatData(data.getMaturityTime(), "yyyy-MM-dd")));
        // 版本
        holder.ivVersionType.setImageResource(DetailExtKt.getVersionTypeRes(mContext, Integer.valueOf(data.getVersionType())));
        // logo
        if (TextUtils.isEmpty(data.getLogoUrl())) {
            holder.logo.setVisibility(View.GONE);
            holder.comTextLogo.setVisibility(View.VISIBLE);
            holder.comTextLogo.setText(data.getWebsiteName().substring(0, 1));
        } else {
            holder.logo.setVisibility(View.VISIBLE);
            holder.comTextLogo.setVisibility(View.GONE);
            // The logo URL is loaded as a rounded image, with 3 dp converted to pixels passed as
            // the radius argument.
            GlobalApplication.loadRoundImage(mContext, RongUtils.dip2px(3), data.getLogoUrl(), holder.logo);
        }
        // 认证标志
        switch (data.getIsApprove()) {
            case "1":
                holder.iconV.setVisibility(View.VISIBLE);
                break;
            default:
                holder.iconV.setVisibility(View.GONE);
                break;
        }

        // 状态为5时才显示标志
        int websiteStatus = data.getWebsiteStatus();
        // The status flag is hidden first, so a recycled holder loses a flag left from an earlier
        // row. It is shown again only for status 5.
        holder.status.setVisibility(View.GONE);
        switch (websiteStatus) {
            case 5:
                holder.status.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * ButterKnife.bind fills these fields through WebsiteListAdapter$ViewHolder_ViewBinding. They
     * are package-visible so that class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.com_text_logo)
        TextView comTextLogo;
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.icon_v)
        ImageView iconV;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.iv_arrow_right)
        ImageView ivArrowRight;
        @BindView(R.id.iv_version_type)
        ImageView ivVersionType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the position bound to the tapped row. Other details of the tap are read from the
     * adapter's getters.
     */
    public interface OnAdapterItemClickListener {
        void onItemClick(int position);
    }
}
