/*
 * Loads an image, given either a resource id or a string, into an ImageView through Glide. Both
 * overloads skip the transition and apply the same options from getRequestOptions: decode as
 * ARGB_8888, centre-crop, show one mipmap as both placeholder and error image, and cache all
 * variants on disk.
 */
package com.syroto.shengyihui.redpacket.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.syroto.shengyihui.R;

public class GlideUtil {
    /**
     * Placeholder and error use the same drawable, so a failed load looks the same as a load that
     * is still pending.
     */
    private static final int AVATAR_IMAGE = R.mipmap.ic_wode_touxiang_nv;
    private static final int ERROR_IMAGE = R.mipmap.ic_wode_touxiang_nv;


    public static void displayImage(Context context, ImageView imageView, int url) {
        Glide.with(context)
                .load(url).transition(new DrawableTransitionOptions().dontTransition())
                .apply(getRequestOptions())
                .into(imageView);
    }


    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url).transition(new DrawableTransitionOptions().dontTransition())
                .apply(getRequestOptions())
                .into(imageView);
    }

    /**
     * A new RequestOptions is built on each call, so a caller can chain more options onto the
     * result without changing what other loads get.
     */
    public static RequestOptions getRequestOptions() {
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .placeholder(AVATAR_IMAGE)
                .error(ERROR_IMAGE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        return requestOptions;
    }

}
