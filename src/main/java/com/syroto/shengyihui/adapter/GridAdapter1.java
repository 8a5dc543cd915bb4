/*
 * Fills a grid with thumbnails of an order's images, loading each scaleurl through the shared
 * GlobalApplication image loader with this adapter as the listener. Out-of-memory failures clear
 * the loader's memory cache, and each URL fades in only on its first successful load.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.modles.MainBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GridAdapter1 extends BaseAdapter implements ImageLoadingListener {

    /**
     * Static, so every GridAdapter1 instance shares it: once any grid has faded in a URL, no grid
     * animates that URL again while the process lives.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    Context context;
    List<MainBean.DataBean.OrderListBean.ImageListBean> list;

    public GridAdapter1(Context context, List<MainBean.DataBean.OrderListBean.ImageListBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<MainBean.DataBean.OrderListBean.ImageListBean> getList() {
        return list;
    }

    /**
     * Copies into the list held since construction rather than replacing it, so the caller's
     * original list object is changed. No refresh is triggered here.
     */
    public void setList(List<MainBean.DataBean.OrderListBean.ImageListBean> list) {
        this.list.clear();
        this.list.addAll(list);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.album_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind requests the image for the current position, so a recycled cell is pointed at
        // its new URL.
        GlobalApplication.imageLoader.displayImage(list.get(position).getScaleurl(), holder.image,
                GlobalApplication.options, this);

        return convertView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // An out-of-memory failure requests garbage collection and empties the loader's memory
        // cache; other failure types are ignored.
        switch (failReason.getType()) {
            case OUT_OF_MEMORY:
                System.gc();
                GlobalApplication.imageLoader.clearMemoryCache();
                break;
            default:
                break;
        }
    }

    /**
     * Animates over 2000 ms and records the URL, so later loads of it, e.g. when the grid scrolls
     * back, appear at once.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 2000);
                displayedImages.add(imageUri);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    public class ViewHolder {
        public ImageView image;
    }
}
