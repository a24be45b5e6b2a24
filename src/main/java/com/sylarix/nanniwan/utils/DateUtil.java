/*
 * Formats timestamps as text and reads the current year, month and day from the default calendar.
 */
package com.sylarix.nanniwan.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 毫秒时间戳按格式输出
     */
    public static String formatDate(long timeMillis, String pattern) {
        // Uses the device's default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }

    /**
     * 秒级时间戳(字符串)按格式输出,如"1500000000"
     */
    public static String formatDateLong(String timeSeconds, String pattern) {
        // The seconds are trimmed and multiplied by 1000: " 1500000000" becomes 1500000000000 ms;
        // text that is not a number throws NumberFormatException.
        return formatDate(Long.parseLong(timeSeconds.trim()) * 1000L, pattern);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份,1到12
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
