/*
 * Shows a list of image URLs as small square thumbnails in a RecyclerView, at most five of them.
 * setAdapterData copies the URLs in and refreshes, and getItemCount caps the count at five.
 * onBindViewHolder loads each thumbnail through the app's image loader and marks the last possible
 * cell with the shenglue image.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.utitls.ImageUtil;

import java.util.ArrayList;
import java.util.List;

//首页报价使用者子adapter
public class HomeBjUserAdapter  extends RecyclerView.Adapter<HomeBjUserAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> mData = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * set Listener
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 自定义点击
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The setter. 设置数据
     */
    public void setAdapterData(List<String> data) {
        // The URLs are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it until the next call.
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    public HomeBjUserAdapter(Context context) {
        mContext = context;
    }

    @Override
    public HomeBjUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_baojia_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeBjUserAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Position 4 is the fifth and last cell that getItemCount allows. The else branch is
        // needed because a recycled holder may still show the image from that cell.
        if(position==4){
            holder.shenglue.setVisibility(View.VISIBLE);
        }else{
            holder.shenglue.setVisibility(View.GONE);
        }
        String s=mData.get(position);
        // Width and height both come from 28dp converted to pixels, so the requested thumbnail is
        // square.
        int inwidth=ExtKt.dp2px(mContext,28);
        int inheight=inwidth;
        String s1=ImageUtil.getNetworkImageThumbnail(s,1,inwidth,inheight,75);
        GlobalApplication.imageLoader.displayImage(s1,holder.imageview);
    }

    @Override
    public int getItemCount() {
        // Example: 8 URLs give 5 cells, 3 URLs give 3, and an empty list gives 0.
        return mData.size()>=5?5: mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.shenglue)
        ImageView shenglue;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
