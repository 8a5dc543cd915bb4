/*
 * Downloads an image through Glide at full size, writes it as JPEG into a syh_ad folder under the
 * public Pictures directory, records that path in SPUtils under AD_URL and asks the media scanner
 * to index it. run must execute off the main thread because Glide's get() blocks, and it reports
 * the outcome once through the callback on that thread.
 */
package com.syroto.shengyihui.imageloaderutils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.utitls.SPUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadImageService implements Runnable {
    private String url;
    private ImageDownLoadCallBack callBack;
    private Context context;
    /**
     * Set by saveImageToGallery and checked in run's finally block to confirm the file exists.
     */
    private File currentFile;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap bitmap=null;
        try {
            // SIZE_ORIGINAL on both axes keeps the source dimensions.
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            if(bitmap!=null){
                // The file name is the last URL segment without query or fragment: "a/b.png?x=1" gives "b.png".
                String[] arr = url.split("[?#]")[0].split("/");
                // String.split drops trailing empty strings, so a URL ending in a slash yields the
                // segment before it: a/b/ gives b.
                String s = arr[arr.length-1];
                saveImageToGallery(context,bitmap,s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Success needs both a decoded bitmap and an existing file; a Glide exception leaves
            // bitmap null and reports failure.
            if (bitmap != null&&currentFile.exists()) {
                callBack.onDownLoadSuccess(bitmap);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }

    /**
     * 保存图片到图库
     * @param context
     * @param bmp
     * @param name
     */
    public void saveImageToGallery(Context context, Bitmap bmp, String name) {

        File appDir =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File file = new File(appDir,"syh_ad");
        if (!file.exists()) {
            file.mkdirs();
        }
        currentFile = new File(file, name);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Always JPEG at quality 100, whatever extension the name has.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after the stream is closed, whether or not the write succeeded.
        SPUtils.set(context, MyContains.AD_URL,currentFile.getPath());

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(currentFile.getPath()))));
    }
}
