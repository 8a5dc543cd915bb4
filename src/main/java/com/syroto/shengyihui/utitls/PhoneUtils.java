/*
 * Checks whether a string is a mainland China mobile number.
 */
package com.syroto.shengyihui.utitls;

import android.text.TextUtils;

public class PhoneUtils {

    /**
     * 中国大陆手机号：11位，以1开头，第二位3-9。
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Surrounding spaces are trimmed first, so a valid 11-digit number with spaces still
        // passes.
        return phone.trim().matches("^1[3-9]\\d{9}$");
    }
}
