/*
 * Shows company website cards in a RecyclerView. setAdapterData replaces the rows and redraws
 * them. onBindViewHolder fills in a logo (or the name's first character), the title, industry,
 * scale label, supplier badge, approval icon and version icon, and passes card taps with their
 * position to the OnItemOnclick callback. Each ViewHolder looks up its child views once per
 * inflated row.
 */
package com.syroto.shengyihui.main.fragment.home.resource;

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
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.CompanyCardData;
import com.syroto.shengyihui.utitls.ImageUtil;
import com.syroto.shengyihui.utitls.Util;
import com.syroto.shengyihui.utitls.kotlin.DetailExtKt;

import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ViewHolder> {

    /**
     * setAdapterData copies items into this list instead of keeping the caller's list.
     */
    public List<CompanyCardData.DataBeanX.DataBean> dataList = new ArrayList<>(); //data
    public final Context mContext; //context
    /**
     * Set through setOnItemOnClick; each card tap calls it with the row position.
     */
    private OnItemOnclick onItemOnClick; // listener interface

    public ResourceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemOnClick(OnItemOnclick onItemOnClick) {
        this.onItemOnClick = onItemOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.resource_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clearing and then adding means later changes to the caller's list do not affect the rows
     * shown; every call redraws the whole list.
     */
    public void setAdapterData(List<CompanyCardData.DataBeanX.DataBean> data) {
        this.dataList.clear();
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // With a logo URL, a 75dp-square thumbnail URL is requested and loaded with 3dp rounded
        // corners. Without one, the first character of the website name is shown as a text logo
        // instead.
        if (!TextUtils.isEmpty(dataList.get(position).getLogoUrl())) {
            int dp75 = ExtKt.dp2px(mContext, 75);
            final String picUrl = ImageUtil.getNetworkImageThumbnail(
                    dataList.get(position).getLogoUrl(), 1, dp75, dp75, 75);
            GlobalApplication.loadRoundImage(mContext, RongUtils.dip2px(3.0F), picUrl, holder.logo);
            holder.comTextLogo.setVisibility(View.GONE);
            holder.logo.setVisibility(View.VISIBLE);
        } else {
            holder.comTextLogo.setText(dataList.get(position).getWebsiteName().substring(0, 1));
            holder.comTextLogo.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.GONE);
        }
        holder.title.setText(dataList.get(position).getWebsiteName());
        // The industry text comes from the first entry of the industry list, then from
        // industryName, and otherwise is "其他" ("other").
        if (dataList.get(position).getIndustry() != null && dataList.get(position).getIndustry().size() > 0) {
            holder.industry.setText(dataList.get(position).getIndustry().get(0).getName());
        } else if (dataList.get(position).getIndustryName() != null) {
            holder.industry.setText(dataList.get(position).getIndustryName());
        } else {
            holder.industry.setText("其他");
        }
        final String scals = Util.getScaleValue(dataList.get(position).getScaleId());
        // The badge shows only when isGoodSupplier equals 1. Rows are recycled, so both branches
        // must set visibility, or an old row's badge would carry over.
        if (dataList.get(position).getIsGoodSupplier() == 1) {
            holder.isGoodSupplier.setVisibility(View.VISIBLE);
        } else {
            holder.isGoodSupplier.setVisibility(View.GONE);
        }
        holder.scale.setText(scals);
        // The listener is replaced on every bind and captures the position at bind time.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemOnClick.onItemOnclick(position);
            }
        });
        setAuthIcon(position, holder);
        setVersionType(position, holder);
        setStatus(position, holder);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void setStatus(int position, ViewHolder holder) {
    }

    // set auth icon
    private void setAuthIcon(int position, ViewHolder holder) {
        // The approval icon shows only for isApprove equal to 1; the else branch resets recycled
        // rows.
        if (dataList.get(position).getIsApprove() == 1) { //checked
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    /**
     * DetailExtKt picks the icon resource from the row's versionType.
     */
    private void setVersionType(int position, ViewHolder holder) {
        holder.versionType.setImageResource(DetailExtKt.getVersionTypeRes(mContext, dataList.get(position).getVersionType()));
    }

    public interface OnItemOnclick {
        public void onItemOnclick(int position);
    }

    /**
     * Caches the row's child views once, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title; // title
        private TextView industry;
        private TextView scale;
        private View item; //item root
        private TextView comTextLogo;
        private ImageView logo; //logo
        private ImageView versionType; // type
        private ImageView status; // status
        private View isGoodSupplier;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.website_card);
            logo = itemView.findViewById(R.id.logo_img);
            comTextLogo = itemView.findViewById(R.id.logo_text);
            title = itemView.findViewById(R.id.title);
            industry = itemView.findViewById(R.id.industry);
            scale = itemView.findViewById(R.id.scale);
            versionType = itemView.findViewById(R.id.version_type);
            status = itemView.findViewById(R.id.status);
            isGoodSupplier = itemView.findViewById(R.id.is_good_supplier);
        }
    }
}
