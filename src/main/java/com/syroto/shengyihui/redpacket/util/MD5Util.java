/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex characters.
 */
package com.syroto.shengyihui.redpacket.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * UTF-8字节的MD5，32位小写十六进制（与 utitls.MD5Utils.getPwd 相同，注册和登录的密码一致）。
     */
    public static String md5(String string) {
        if (string == null) {
            // null is hashed as the empty string instead of causing an exception.
            string = "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff gives an unsigned value, and %02x keeps the leading zero, so
                // byte 0x0a becomes "0a". The 16 digest bytes always give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch should not be reached; if
            // it is, the exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
