/*
 * Feeds the image grid inside a business-post row, one cell per image bean. Each cell is loaded as
 * a thumbnail through the application's shared image loader, with this adapter as the loading
 * listener. A single image uses its own layout and a fit-to-start scale; with more images the
 * cells are center-cropped. The loader callbacks fade an image in the first time its URI completes
 * and clear the memory cache when a load fails for lack of memory. Tapping a cell opens the
 * full-screen viewer through the shared GlobalApplication.upurl list.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.business.bean.BusinessBean;
import com.syroto.shengyihui.utitls.ImageUtil;
import com.syroto.shengyihui.utitls.LockUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GridAdapterBusinessCricle extends BaseAdapter implements ImageLoadingListener {

    /**
     * The caller's list itself, not a copy. setList clears and refills it in place, so the owner's
     * list changes too.
     */
    private List<BusinessBean.DataBeanX.DataBean.ImagesBean> list;
    private Context context;
    /**
     * URIs that have already faded in. Entries are never removed, so a reloaded image, such as one
     * in a recycled cell, appears without the animation.
     */
    private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private int maxHeight = 0;

    public GridAdapterBusinessCricle(Context context, List<BusinessBean.DataBeanX.DataBean.ImagesBean> oldList) {
        this.context = context;
        this.list = oldList;
    }

    public List<BusinessBean.DataBeanX.DataBean.ImagesBean> getList() {
        return list;
    }

    public void setList(List<BusinessBean.DataBeanX.DataBean.ImagesBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The layout is chosen only when a cell is first inflated, from the list size at that
        // moment. Recycled views keep the layout they were created with.
        if (view == null) {
            if (list.size() == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.gridview_item1, viewGroup, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.gridview_item, viewGroup, false);
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) view.getTag();
        viewHolder.image.setAdjustViewBounds(true);
        // Runs on every call. A lone image keeps its aspect ratio with FIT_START and multiple
        // images crop to fill. Each case asks ImageUtil for a different thumbnail variant of the
        // URL.
        if (list.size() == 1) {
            viewHolder.image.setScaleType(ImageView.ScaleType.FIT_START);
            String orginalPhotoPath1 = ImageUtil.getNetworkImageThumbnail(list.get(position).getImgurl(), 3, 360, 360, 85);
            GlobalApplication.imageLoader.displayImage(orginalPhotoPath1, viewHolder.image, GlobalApplication.options, this);
        } else {
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String orginalPhotoPath2 = ImageUtil.getNetworkImageThumbnail(list.get(position).getImgurl(), 1, 200, 200, 85);
            GlobalApplication.imageLoader.displayImage(orginalPhotoPath2, viewHolder.image, GlobalApplication.options, this);
        }

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer opens only when LockUtils.isFastClick() returns true; otherwise the
                // tap does nothing.
                if (LockUtils.isFastClick()) {
                    Intent intent = new Intent(context, SeeGridActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("businessCircleFmAdapter", "businessCircleFmAdapter");
                    // The URL list is cleared and refilled with every image of this grid in order,
                    // so the position extra indexes into it.
                    GlobalApplication.upurl.clear();
                    List<String> newPhone = new ArrayList<>();
                    for (BusinessBean.DataBeanX.DataBean.ImagesBean images : list) {
                        newPhone.add(images.getImgurl());
                    }
                    GlobalApplication.upurl.addAll(newPhone);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    //==========================ViewHolder===============================
    public class ViewHolder {
        public ImageView image;

        public ViewHolder(View view) {
            image = view.findViewById(R.id.album_image);
        }
    }

    //==========================图片加载器监听===============================
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only an out-of-memory failure is handled, by requesting garbage collection and emptying
        // the loader's memory cache. Other failure types leave the view as the loader left it.
        switch (failReason.getType()) {
            case OUT_OF_MEMORY:
                System.gc();
                GlobalApplication.imageLoader.clearMemoryCache();
                break;

        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                //设置图片淡入的动画
                FadeInBitmapDisplayer.animate(imageView, 2000);
                displayedImages.add(imageUri);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
