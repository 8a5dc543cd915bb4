// Stand-in for Android-PickerView (in-house copy, package pickerview): the look settings a Builder collects.
package pickerview;

import android.graphics.Color;

/** Settings shared by the option and time pickers; filled by their Builders. */
public final class PickerStyle {
    String titleText = "";
    int titleSize = 18;
    int titleColor = Color.BLACK;
    int titleBgColor = 0xFFF5F5F5;
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    String submitText = "确定";
    String cancelText = "取消";
    int contentTextSize = 18;
    int dividerColor = 0xFFD5D5D5;
    int textColorCenter = Color.BLACK;
    boolean outSideCancelable = true;
    boolean cyclic = false;
}
