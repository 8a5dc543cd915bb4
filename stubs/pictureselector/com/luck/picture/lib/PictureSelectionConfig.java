// Stand-in for PictureSelector 2.x: the settings of one selection, carried to the picker activity.
package com.luck.picture.lib;

import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

final class PictureSelectionConfig {
    int mimeType = PictureMimeType.ofImage();
    boolean camera;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    boolean enableCrop;
    int aspectX;
    int aspectY;
    int cropWidth;
    int cropHeight;
    boolean compress;
    int quality = 80;

    /** How many pictures may come back. */
    int limit() {
        return selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
    }

    Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("mimeType", mimeType);
        b.putBoolean("camera", camera);
        b.putInt("selectionMode", selectionMode);
        b.putInt("maxSelectNum", maxSelectNum);
        b.putBoolean("enableCrop", enableCrop);
        b.putInt("aspectX", aspectX);
        b.putInt("aspectY", aspectY);
        b.putInt("cropWidth", cropWidth);
        b.putInt("cropHeight", cropHeight);
        b.putBoolean("compress", compress);
        b.putInt("quality", quality);
        return b;
    }

    static PictureSelectionConfig fromBundle(Bundle b) {
        PictureSelectionConfig c = new PictureSelectionConfig();
        if (b == null) {
            return c;
        }
        c.mimeType = b.getInt("mimeType", c.mimeType);
        c.camera = b.getBoolean("camera");
        c.selectionMode = b.getInt("selectionMode", c.selectionMode);
        c.maxSelectNum = b.getInt("maxSelectNum", c.maxSelectNum);
        c.enableCrop = b.getBoolean("enableCrop");
        c.aspectX = b.getInt("aspectX");
        c.aspectY = b.getInt("aspectY");
        c.cropWidth = b.getInt("cropWidth");
        c.cropHeight = b.getInt("cropHeight");
        c.compress = b.getBoolean("compress");
        c.quality = b.getInt("quality", c.quality);
        return c;
    }
}
