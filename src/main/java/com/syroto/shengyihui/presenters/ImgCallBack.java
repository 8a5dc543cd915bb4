/*
 * Callback that hands back an image view with its loaded bitmap.
 */
package com.syroto.shengyihui.presenters;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    public void resultImgCall(ImageView img, Bitmap loadedImage);
}
