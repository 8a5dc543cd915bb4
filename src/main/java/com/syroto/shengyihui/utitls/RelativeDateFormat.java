/*
 * Turns the time elapsed since a date into a coarse relative label. It tests the elapsed
 * milliseconds against rising thresholds in order, so the first match wins.
 */
package com.syroto.shengyihui.utitls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间：刚刚、N分钟前、N小时前、昨天、N天前、N个月前、N年前。
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;
    private static RelativeDateFormat instance;

    public static RelativeDateFormat getInstands() {
        // Lazily created shared instance; format itself is static.
        if (instance == null) {
            instance = new RelativeDateFormat();
        }
        return instance;
    }

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        long delta = new Date().getTime() - date.getTime();
        // Future dates give a negative delta and also land here.
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < 45L * ONE_MINUTE) {
            return (delta / ONE_MINUTE) + "分钟前";
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = delta / ONE_HOUR;
            // From 45 to 59 minutes the hour count is 0, so it is shown as 1; e.g. 50 minutes
            // gives "1小时前".
            return (hours <= 0 ? 1 : hours) + "小时前";
        }
        if (delta < 48L * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30L * ONE_DAY) {
            return (delta / ONE_DAY) + "天前";
        }
        // The month branch reaches up to 48 weeks (336 days); e.g. 100 days divided by 30 gives 3
        // months.
        if (delta < 12L * 4L * ONE_WEEK) {
            long months = delta / (30L * ONE_DAY);
            return (months <= 0 ? 1 : months) + "个月前";
        }
        long years = delta / (365L * ONE_DAY);
        // Between 336 and 365 days years is 0, so the calendar date is shown instead; e.g. 340
        // days ago shows yyyy-MM-dd.
        if (years <= 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        return years + "年前";
    }
}
