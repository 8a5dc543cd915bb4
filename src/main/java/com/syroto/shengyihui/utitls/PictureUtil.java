/*
 * Helpers for camera and gallery images: finding the app's public photo folder, decoding a file at
 * reduced size, reading and applying its EXIF rotation, announcing a saved photo to the media
 * scanner, and deleting temporary files. The methods share no state. readPictureDegree returns an
 * angle in the form rotaingImageView takes, so the two can be chained on a bitmap from
 * getSmallBitmap.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 拍照/选图后的图片处理：相册目录、压缩加载、旋转角度、加入系统相册、删除临时文件。
 */
public class PictureUtil {

    private static final String ALBUM_NAME = "shengyihui";

    /**
     * 应用存放照片的目录（公共 Pictures 下的 shengyihui），不存在时创建。
     */
    public static File getAlbumDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_NAME);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 按目标尺寸缩小加载图片，读不出时为null。
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size into options without allocating pixels; the
        // second pass decodes with the computed sample size and returns null if the file cannot be
        // decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // e.g. a 4000x3000 photo with an 800x600 request gives ratios 5 and 5, so sample size
            // 5; taking the smaller ratio keeps both sides at about the requested size or larger.
            // The decoder may round the sample size down to a power of two.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // Guards against a ratio rounding to 0: e.g. a 1000x200 image for an 800x600 request gives
        // heightRatio 0, which becomes 1.
        return Math.max(1, inSampleSize);
    }

    /**
     * 照片的EXIF旋转角度：0、90、180或270。
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL; mirrored and other orientations also fall
            // to 0, as does a read error.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 把图片旋转angle度；bitmap为null或角度为0时原样返回。
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Multiples of 360, including negatives such as -360, are treated as no rotation.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            // filter true smooths the rotated pixels, and at 90 or 270 degrees width and height
            // swap. On OutOfMemoryError the unrotated input is returned; in both cases the input
            // bitmap is left to the caller.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * 通知媒体库扫描这张照片，使其出现在系统相册。
     */
    public static void galleryAddPic(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(path)));
        // The media scanner broadcast takes a file Uri of the saved photo.
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 删除临时照片文件。
     */
    public static void deleteTempFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            // A path that no longer exists is skipped.
            file.delete();
        }
    }
}
