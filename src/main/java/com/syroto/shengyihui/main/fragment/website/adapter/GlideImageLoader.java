/*
 * A banner image loader that treats each banner item as an EnterpriseBannerBean and shows the URL
 * of its first image through GlobalApplication.imageLoader.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override

    public void displayImage(Context context, Object path, ImageView imageView) {

        // Any other item type throws ClassCastException here.
        SiteListBean.DataBeanX.DataBean.EnterpriseBannerBean bean = (SiteListBean.DataBeanX.DataBean.EnterpriseBannerBean) path;

        // A bean with an empty image list would throw at get(0).
        GlobalApplication.imageLoader.displayImage(
                bean.getImage().get(0).getImgurl(),
                imageView);

    }
}
