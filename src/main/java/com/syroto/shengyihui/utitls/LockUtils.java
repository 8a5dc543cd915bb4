/*
 * Throttles repeated clicks with one shared timestamp, and turns numbers into plain decimal text.
 */
package com.syroto.shengyihui.utitls;

import java.math.BigDecimal;

public class LockUtils {
    // 两次点击的最短间隔
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Time of the last accepted click, shared by all callers; it starts at 0, so the first call
     * always passes.
     */
    private static long lastClickTime;

    /**
     * 防止连续点击：距上次放行超过1秒时返回true。
     */
    public static synchronized boolean isFastClick() {
        // synchronized keeps the read and update of lastClickTime atomic; a rejected click does
        // not move the timestamp, so the one-second window is measured from the last accepted
        // click.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    /**
     * 数字转为不带科学计数法、去掉末尾0的文本；null为""。
     */
    public static String object2Str(Object value) {
        if (value == null) {
            return "";
        }
        try {
            // e.g. "1.500" gives "1.5" and "1E+3" gives "1000"; text that is not a number, such as
            // "abc", lands in the catch and is returned unchanged.
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value.toString();
        }
    }
}
