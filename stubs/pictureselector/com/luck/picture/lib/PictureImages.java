// Stand-in for PictureSelector 2.x: copies a picked picture into the cache folder, then crops and compresses it.
package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class PictureImages {
    private static final int CUT_MAX_SIDE = 2048;
    private static final int COMPRESS_MAX_SIDE = 1280;

    private PictureImages() {
    }

    /** A new file in the picker's cache folder. */
    static File newFile(Context context, String prefix) {
        return new File(PictureFileUtils.getCacheDir(context),
                prefix + System.currentTimeMillis() + "_" + (int) (Math.random() * 100000) + ".jpg");
    }

    /** Copies the content behind uri into a new cache file. */
    static File copy(Context context, Uri uri) throws IOException {
        File out = newFile(context, "IMG_");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out;
    }

    /** The LocalMedia for a picture file, cropped and compressed as the settings ask. */
    static LocalMedia process(Context context, File file, PictureSelectionConfig config) {
        LocalMedia media = new LocalMedia(file.getAbsolutePath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeFile(file.getAbsolutePath(), bounds);
        media.setWidth(bounds.outWidth);
        media.setHeight(bounds.outHeight);
        if (bounds.outMimeType != null) {
            media.setPictureType(bounds.outMimeType);
        }
        File current = file;
        if (config.enableCrop) {
            File cut = crop(context, file, config);
            if (cut != null) {
                media.setCut(true);
                media.setCutPath(cut.getAbsolutePath());
                current = cut;
            }
        }
        if (config.compress) {
            File small = compress(context, current, config.quality);
            if (small != null) {
                media.setCompressed(true);
                media.setCompressPath(small.getAbsolutePath());
            }
        }
        return media;
    }

    /** Centre crop to the aspect ratio, then scale to cropWH when that is given. */
    private static File crop(Context context, File file, PictureSelectionConfig config) {
        // The crop is centred and made without the user, whereas PictureSelector itself opens a
        // crop screen where the user chooses the area to keep.
        Bitmap src = decode(file, CUT_MAX_SIDE);
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int ax = config.aspectX;
        int ay = config.aspectY;
        if ((ax <= 0 || ay <= 0) && config.cropWidth > 0 && config.cropHeight > 0) {
            ax = config.cropWidth;
            ay = config.cropHeight;
        }
        int cw = w;
        int ch = h;
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) {
                cw = (int) ((long) h * ax / ay);
            } else {
                ch = (int) ((long) w * ay / ax);
            }
        }
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        if (config.cropWidth > 0 && config.cropHeight > 0) {
            Bitmap scaled = Bitmap.createScaledBitmap(cut, config.cropWidth, config.cropHeight, true);
            if (scaled != cut) {
                cut.recycle();
            }
            cut = scaled;
        }
        return write(context, cut, "CUT_", 90);
    }

    private static File compress(Context context, File file, int quality) {
        Bitmap b = decode(file, COMPRESS_MAX_SIDE);
        if (b == null) {
            return null;
        }
        return write(context, b, "CMP_", quality > 0 && quality <= 100 ? quality : 80);
    }

    private static File write(Context context, Bitmap bitmap, String prefix, int quality) {
        File out = newFile(context, prefix);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } finally {
                os.close();
            }
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /** BitmapFactory.decodeFile over a stream this class opens and closes itself. */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try {
            InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(path));
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes at most maxSide pixels on the long side, turned upright by its EXIF orientation. */
    private static Bitmap decode(File file, int maxSide) {
        String path = file.getAbsolutePath();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decodeFile(path, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap b = decodeFile(path, o);
        if (b == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException | RuntimeException ignored) {
            // no EXIF: keep as is
        }
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap r = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            if (r != b) {
                b.recycle();
            }
            b = r;
        }
        return b;
    }
}
