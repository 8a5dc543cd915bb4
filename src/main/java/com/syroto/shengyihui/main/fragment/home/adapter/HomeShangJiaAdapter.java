/*
 * Shows company cards in a RecyclerView, each with a logo thumbnail and a name, and passes row
 * clicks to an OnSjItemClickListener. setAdapterData copies the given items into mData and redraws
 * every row. Each bind loads the logo through the application's shared image loader and attaches a
 * new click handler that captures that row's position.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.CompanyCardData;
import com.syroto.shengyihui.utitls.ImageUtil;
import com.syroto.shengyihui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeShangJiaAdapter extends RecyclerView.Adapter<HomeShangJiaAdapter.ViewHolder> {
    /**
     * Public, so code outside the adapter can change it directly. Such changes appear only after a
     * notify call.
     */
    public List<CompanyCardData.DataBeanX.DataBean> mData = new ArrayList<>();
    private final Context mContext;
    private OnSjItemClickListener onSjItemClickListener;

    public HomeShangJiaAdapter(Context context) {
        mContext = context;
    }

    public void setOnSjItemClickListener(HomeShangJiaAdapter.OnSjItemClickListener onSjItemClickListener) {
        this.onSjItemClickListener = onSjItemClickListener;
    }

    /**
     * data must not be null. Its items are copied, so later changes to the caller's list are not
     * shown.
     */
    public void setAdapterData(List<CompanyCardData.DataBeanX.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the XML root are not applied and
        // RecyclerView supplies default ones.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_shangjia_item, null, false);
        return new HomeShangJiaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CompanyCardData.DataBeanX.DataBean dataBean = mData.get(position);
        // A 60dp square converted to pixels for the thumbnail request.
        int width = ExtKt.dp2px(mContext, 60);//图片显示宽度
        int height = width;
        String networkImageThumbnail = ImageUtil.getNetworkImageThumbnail(dataBean.getLogoUrl(), 1, width, height, 75);
        GlobalApplication.imageLoader.displayImage(networkImageThumbnail, holder.shangJiaImage);
        holder.shangJiaName.setText(dataBean.getWebsiteName());

        // position is fixed when the row is bound. The row is redrawn before the listener runs,
        // and without a listener the click does nothing.
        holder.linearItem.setOnClickListener((View v) -> {
            if (onSjItemClickListener != null) {
                this.notifyItemChanged(position);
                onSjItemClickListener.onSjItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnSjItemClickListener {
        void onSjItemClick(View v, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shangjia_image)
        RoundImageView shangJiaImage;
        @BindView(R.id.shangjia_name)
        TextView shangJiaName;
        @BindView(R.id.linear_item)
        LinearLayout linearItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
