package com.calberia.juxian.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: the current time in seconds, a seconds value written in a pattern, and a
 * milliseconds text shown as "yyyy年MM月dd日 HH:mm" (the pattern the edit screens parse back).
 */
public class DateUtil {

    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(Long.valueOf(seconds) * 1000));
    }

    public static String getStrTime(String millis) {
        if (millis == null || millis.isEmpty()) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        try {
            return sdf.format(new Date(Long.valueOf(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
