// Stand-in for PictureSelector 2.x: the content provider that hands the camera app a file to write the photo into.
package com.luck.picture.lib;

import android.support.v4.content.FileProvider;

/** Declared in the manifest with authority {@code <package>.picture.fileprovider}. */
public class PictureFileProvider extends FileProvider {
    static String authority(android.content.Context context) {
        return context.getPackageName() + ".picture.fileprovider";
    }
}
