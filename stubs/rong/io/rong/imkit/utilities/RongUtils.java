// Stand-in for RongCloud IM (io.rong.imkit.utilities.RongUtils): screen-size helpers.
package io.rong.imkit.utilities;

import android.content.res.Resources;

public final class RongUtils {
    private RongUtils() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
