/*
 * Gives an activity's window a solid white status bar and, from Android 6.0 on, dark status bar
 * icons so they stay visible on the white background.
 */
package com.syroto.shengyihui.utitls;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 页面头部（状态栏）样式：白色状态栏、深色图标。
 */
public class LoadHeaderUtils {

    public static void setHeaderUtils(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent-status flag is cleared and the draw-backgrounds flag added because the
        // color set next only shows when the window draws the bar itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions skip it; it
        // is OR-ed in so other visibility flags already set are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
