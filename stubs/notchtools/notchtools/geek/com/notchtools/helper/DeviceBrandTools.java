// Stand-in for NotchTools (notchtools.geek.com): tells whether the system is Xiaomi's MIUI.
package notchtools.geek.com.notchtools.helper;

import android.os.Build;
import android.text.TextUtils;

public class DeviceBrandTools {
    private static final DeviceBrandTools INSTANCE = new DeviceBrandTools();

    public static DeviceBrandTools getInstance() {
        return INSTANCE;
    }

    public boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"))
                || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
