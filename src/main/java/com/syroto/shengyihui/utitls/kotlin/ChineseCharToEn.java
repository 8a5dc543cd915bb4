/*
 * Maps the first character of a string to an index letter. ASCII letters are uppercased; other
 * characters are encoded in GB2312, turned into a section-position number and looked up in a table
 * of rising boundaries. Anything outside the table, or not encoded as two bytes, gives "#".
 */
package com.syroto.shengyihui.utitls.kotlin;

import java.nio.charset.Charset;

/**
 * 汉字取拼音首字母（按 GB2312 一级汉字的区位码范围），用于索引栏。
 * 英文字母原样（大写）返回，其他字符返回 "#"。
 */
public class ChineseCharToEn {
    /**
     * Sorted boundaries: LC_FIRSTLETTER[i] covers codes from entry i up to but not including entry
     * i + 1, which is why this array has one more entry than the letters.
     */
    private static final int[] LI_SECPOSVALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String[] LC_FIRSTLETTER = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
    /**
     * Eager single instance; the class holds no changing state.
     */
    private static final ChineseCharToEn instance = new ChineseCharToEn();

    public static ChineseCharToEn getInstance() {
        return instance;
    }

    /**
     * 首个字符的首字母
     */
    public String getFirstLetter(String str) {
        if (str == null || str.trim().isEmpty()) {
            return "#";
        }
        // Leading spaces are trimmed so they do not decide the letter.
        return getLetter(str.trim().charAt(0));
    }

    private String getLetter(char ch) {
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            return String.valueOf(ch).toUpperCase();
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes(Charset.forName("GB2312"));
        } catch (Exception e) {
            return "#";
        }
        // Digits, punctuation and characters GB2312 cannot encode come out as a single byte and
        // give "#".
        if (bytes.length < 2) {
            return "#";
        }
        // Bytes are signed, so adding 256 moves a negative byte into 128 to 255; e.g. -80 becomes
        // 176.
        int hightByte = 256 + bytes[0];
        int lowByte = 256 + bytes[1];
        if (hightByte > 256) {
            hightByte -= 256;
        }
        if (lowByte > 256) {
            lowByte -= 256;
        }
        // 区位码：区号*100+位号
        int code = (hightByte - 160) * 100 + (lowByte - 160);
        // e.g. bytes -80 and -95 become 176 and 161, so code is 16 * 100 + 1 = 1601, the first
        // boundary, which gives "A".
        if (code < LI_SECPOSVALUE[0] || code >= LI_SECPOSVALUE[LI_SECPOSVALUE.length - 1]) {
            return "#";
        }
        for (int i = 0; i < LC_FIRSTLETTER.length; i++) {
            // The loop finds the one interval holding the code; i + 1 stays in range because there
            // are 23 letters and 24 boundaries.
            if (code >= LI_SECPOSVALUE[i] && code < LI_SECPOSVALUE[i + 1]) {
                return LC_FIRSTLETTER[i];
            }
        }
        return "#";
    }
}
