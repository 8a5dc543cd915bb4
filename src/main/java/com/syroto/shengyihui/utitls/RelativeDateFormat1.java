/*
 * Labels a date by first checking elapsed time for the under-one-hour cases. For all other dates
 * it compares calendar year and day of year in the default time zone.
 */
package com.syroto.shengyihui.utitls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息列表式相对时间：刚刚、N分钟前、今天的显示 HH:mm、昨天 HH:mm、
 * 今年的显示 MM-dd，更早的显示 yyyy-MM-dd。
 */
public class RelativeDateFormat1 {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        long delta = System.currentTimeMillis() - date.getTime();
        // The delta >= 0 checks send future dates past both elapsed-time branches and on to the
        // calendar comparison.
        if (delta >= 0 && delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta >= 0 && delta < ONE_HOUR) {
            return (delta / ONE_MINUTE) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // 0 is today and 1 is yesterday; any other value, including negative ones for later
            // dates this year, shows MM-dd. A date from 31 December seen on 1 January differs in
            // year, so it shows the full date rather than 昨天.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            if (days == 1) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
