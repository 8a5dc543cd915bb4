/*
 * Hashes a password string with MD5 and returns the 32-character lowercase hex digest; null is
 * hashed as an empty string.
 */
package com.syroto.shengyihui.utitls;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 登录、找回密码、修改密码时上传的密码：明文UTF-8字节的MD5，32位小写十六进制。
     * 与注册时 redpacket.util.MD5Util.md5 的结果相同。
     */
    public static String getPwd(String pwd) {
        if (pwd == null) {
            pwd = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(pwd.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255 so negative bytes print as two hex
                // digits; e.g. byte -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected; the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
