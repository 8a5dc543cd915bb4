/*
 * Parses server time text into a Date and formats it. parse accepts a 10-digit seconds timestamp
 * or an 11-or-more-digit milliseconds timestamp. Otherwise it tries five date patterns in order
 * and takes the first that parses. formatData and plusDay build on parse. getDatePoor splits the
 * time left until a date into days, hours and minutes.
 */
package com.syroto.shengyihui.utitls;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间文本的解析与格式化。服务器时间为 "yyyy-MM-dd HH:mm:ss"，
 * 也可能是毫秒（13位）或秒（10位）时间戳。
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Created lazily without locking; every method is static, so the instance carries no state.
     */
    private static DateUtils instance;

    public static DateUtils getInstands() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * 时间文本解析为Date；无法解析时为null。
     */
    public static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        time = time.trim();
        if (time.matches("^\\d{10}$")) {
            // Example: 1500000000 has ten digits and becomes 1500000000000 ms.
            return new Date(Long.parseLong(time) * 1000L);
        }
        if (time.matches("^\\d{11,}$")) {
            return new Date(Long.parseLong(time));
        }
        // Order matters: SimpleDateFormat parses only a prefix, so yyyy-MM-dd placed first would
        // accept a full date-time and drop its time.
        String[] patterns = {DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * 按pattern格式化服务器时间；无法解析时原样返回。
     */
    public static String formatData(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间戳按pattern格式化。
     */
    public static String unixTimestampToDate1(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * time（"yyyy-MM-dd HH:mm:ss"）加上minutes分钟，返回同格式文本。
     */
    public static String plusDay(int minutes, String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA);
        Date date = parse(time);
        if (date == null) {
            // Unlike formatData, which returns the text unchanged, this method treats an
            // unparseable time as an error.
            throw new ParseException("Unparseable date: \"" + time + "\"", 0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return format.format(calendar.getTime());
    }

    /**
     * 从现在到endDate的剩余时间，如 "2天3小时15分"；已过期为 "0天0小时0分"。
     */
    public static String getDatePoor(Date endDate) {
        long nd = 1000L * 24 * 60 * 60;
        long nh = 1000L * 60 * 60;
        long nm = 1000L * 60;
        long diff = endDate == null ? 0 : endDate.getTime() - System.currentTimeMillis();
        if (diff < 0) {
            diff = 0;
        }
        long day = diff / nd;
        long hour = diff % nd / nh;
        // Example: 184500000 ms left gives 2天3小时15分; leftover seconds are dropped.
        long min = diff % nd % nh / nm;
        return day + "天" + hour + "小时" + min + "分";
    }
}
