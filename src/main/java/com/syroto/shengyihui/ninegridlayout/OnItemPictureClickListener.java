/*
 * Receives a tap on one grid picture, with its item, position, URL and all URLs.
 */
package com.syroto.shengyihui.ninegridlayout;

import android.widget.ImageView;

import java.util.List;

public interface OnItemPictureClickListener {
    void onItemPictureClick(int itemPosition, int picturePosition, String currentUrl, List<String> urls, ImageView imageView);
}
