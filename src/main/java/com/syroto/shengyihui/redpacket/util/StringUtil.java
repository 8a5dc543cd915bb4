/*
 * Checks for blank text, password characters and length, and email format.
 */
package com.syroto.shengyihui.redpacket.util;

public class StringUtil {

    /**
     * null、空串或只有空白
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 密码含字母、数字以外的字符时为true（不合法）
     */
    public static boolean Password(String str) {
        // The sense is inverted: true means invalid. null is invalid, while an empty string
        // matches * and returns false.
        return str == null || !str.matches("^[0-9a-zA-Z]*$");
    }

    /**
     * 密码长度在6到20位之间
     */
    public static boolean password_length(String str) {
        return str != null && str.length() >= 6 && str.length() <= 20;
    }

    /**
     * 邮箱格式
     */
    public static boolean Email(String str) {
        return str != null && str.trim().matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }
}
