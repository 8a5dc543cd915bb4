/*
 * Makes the window draw its own status bar in a computed color and lets content extend beneath it.
 * darkMode adds dark icons on API 23 and later, and setPaddingSmart moves a top view's content
 * down by the status bar height. mixtureColor combines a color with an opacity factor before it is
 * applied.
 */
package com.syroto.shengyihui.utitls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容延伸到状态栏下，darkMode 设状态栏颜色并用深色图标，
 * setPaddingSmart 给顶栏加上状态栏的高度。
 */
public class StatusBarUtil {

    private static final int DEFAULT_COLOR = 0;
    private static final float DEFAULT_ALPHA = 0f;

    public static void immersive(Activity activity) {
        // Color 0 with alpha 0 yields a fully transparent bar.
        immersive(activity.getWindow(), DEFAULT_COLOR, DEFAULT_ALPHA);
    }

    public static void immersive(Window window, int color, float alpha) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mixtureColor(color, alpha));
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // LAYOUT_FULLSCREEN lets the layout draw under the status bar and LAYOUT_STABLE keeps the
        // insets steady; existing flags are kept by OR-ing onto the current value.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 沉浸式并使用深色状态栏图标。
     *
     * @param color 状态栏颜色
     * @param alpha 颜色的不透明度 0-1
     */
    public static void darkMode(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        // immersive runs first, and the light-icon flag is then OR-ed onto the visibility it set,
        // so both survive.
        immersive(window, color, alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 顶栏的上内边距加上状态栏高度，固定高度时高度也加上，使内容不被状态栏遮住。
     */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height grows; MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
        // value and just get the extra padding. Each call adds the height again, so a view should
        // go through this once.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int mixtureColor(int color, float alpha) {
        // A color with no alpha byte is taken as opaque 0xff; >>> gives the alpha as 0 to 255
        // without sign extension.
        int a = (color & 0xff000000) == 0 ? 0xff : color >>> 24;
        // e.g. 0xFF3366 with alpha 0.5: a is 255, 255 * 0.5 casts to 127 (0x7F), and the result is
        // 0x7FFF3366.
        return (color & 0x00ffffff) | (((int) (a * alpha)) << 24);
    }
}
