/*
 * Receives the outcome of an image download: success with a Bitmap or File, or failure.
 */
package com.syroto.shengyihui.imageloaderutils;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageDownLoadCallBack {
	public void onDownLoadSuccess(Bitmap bitmap);

	public void onDownLoadSuccess(File file);

	public void onDownLoadFailed();
}
