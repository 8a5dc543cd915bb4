// Stand-in for AutoLayout (com.zhy.autolayout): autoSize() would convert a row's design-pixel sizes
// to screen pixels. Rows here are laid out in dp, already scaled by the platform, so the sizes
// are kept as they are.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
        // Sizes are in dp: nothing to convert.
    }
}
