// Stand-in for crossoverone statuslib: status bar colour and light/dark icons. Colour needs API 21,
// dark icons API 23; below that the calls change nothing.
package crossoverone.statuslib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusUtil {

    /** Paints the status bar in statusColor. */
    public static void setUseStatusBarColor(Activity activity, int statusColor) {
        setUseStatusBarColor(activity, statusColor, -1);
    }

    /**
     * Paints the status bar in statusColor. surfaceColor (-1: none) is the colour used instead
     * where the icons can't be turned dark (below API 23), so that a light status bar colour does
     * not hide the white icons.
     */
    public static void setUseStatusBarColor(Activity activity, int statusColor, int surfaceColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = statusColor;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && surfaceColor != -1 && isLight(statusColor)) {
            color = surfaceColor;
        }
        window.setStatusBarColor(color);
    }

    /**
     * isTransparent: the content is laid out under the status bar. isBlackSystemFont: dark status
     * bar icons (API 23+).
     */
    public static void setSystemStatus(Activity activity, boolean isTransparent, boolean isBlackSystemFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isTransparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isBlackSystemFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
    }

    private static boolean isLight(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }
}
