/*
 * Reads the screen size in pixels and the status bar height, and converts dp to px, all from the
 * context's resources and display metrics.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 状态栏高度（px），取系统的 status_bar_height。
     */
    public static int getStatusBarHeight(Context context) {
        // The height comes from the platform's own dimen resource; if the lookup gives 0, it falls
        // back to 24 dp.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return dip2px(context, 24);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 24 dp at density 2.75
        // is 66, plus 0.5 is 66.5, cast to 66.
        return (int) (dpValue * scale + 0.5f);
    }
}
