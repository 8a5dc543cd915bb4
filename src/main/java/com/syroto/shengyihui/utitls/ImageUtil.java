package com.syroto.shengyihui.utitls;

import android.text.TextUtils;

public class ImageUtil {

    /**
     * 网络图片的缩略图地址：在原地址后加图片处理参数（七牛 imageView2 格式：
     * 模式/宽/高/质量）。非http地址、宽或高不大于0、或已带参数的地址原样返回。
     *
     * @param url     原图地址
     * @param mode    缩放模式，1 为居中裁剪，3 为限定宽高缩放
     * @param width   宽 px
     * @param height  高 px
     * @param quality 质量 1-100
     */
    public static String getNetworkImageThumbnail(String url, int mode, int width, int height, int quality) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        if (width <= 0 || height <= 0 || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/" + mode + "/w/" + width + "/h/" + height + "/q/" + quality;
    }
}
