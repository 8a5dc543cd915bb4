/*
 * Shows each picture of a grid through the app-wide Universal Image Loader and passes taps to a
 * listener set from outside, together with an item position that is also set from outside. The
 * layout registers itself as the loading listener for every image it shows, so load results come
 * back to the callbacks below. The first successful load of each source fades in, and later loads
 * of the same source show without the fade. A load that fails for lack of memory requests a
 * garbage collection and empties the loader's memory cache.
 */
package com.syroto.shengyihui.ninegridlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.utitls.ImageUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NineGridTestLayout extends NineGridLayout implements ImageLoadingListener {
    private int itemPosition;
    private OnItemPictureClickListener listener;
    private Context context;
    /**
     * Sources that have already faded in once, found by a linear contains, so each lookup takes
     * longer as the list grows.
     */
    private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    //如果是直接new出来的会调用此构造函数
    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    //如果是在xml中使用的会调用此构造函数
    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void displayImage(int itemPosition, RatioImageView imageView, String data) {
        // Nothing is loaded when the layout was given a null context.
        if (null != context) {
            ImageUtil.getNetworkImageThumbnail(data, 1, 200, 200, 85);
            GlobalApplication.imageLoader.displayImage(data, imageView, GlobalApplication.options, this);
        }
    }

    @Override
    protected void onClickImage(int picturePosition, String data, List<String> picturesDate, ImageView imageView) {
        // The picture position comes from the grid and the item position from setItemPosition, so
        // that must be set before any tap arrives.
        listener.onItemPictureClick(itemPosition, picturePosition, data, picturesDate, imageView);
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String dataSource, View view) {

    }

    @Override
    public void onLoadingFailed(String dataSource, View view, FailReason reason) {
        FailReason.FailType type = reason.getType();
        switch (type) {
            case OUT_OF_MEMORY:
                System.gc();
                GlobalApplication.imageLoader.clearMemoryCache();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingComplete(String dataSource, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // Example: the first completion for a given URL runs a 2000 ms fade and records the
            // URL; a later rebind of the same URL skips the fade.
            boolean firstDisplay = !displayedImages.contains(dataSource);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 2000);
                displayedImages.add(dataSource);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String dataSource, View view) {

    }
}
