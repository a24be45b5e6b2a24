/*
 * Formats Unix timestamps in seconds as remaining-time text or as a date. getTime and getTimeSpan
 * measure the gap from now to a given timestamp and show whole days and hours, the second as
 * colored HTML spans; formatDuring splits a given second count, and getTimes formats a timestamp
 * as a year-month-day string.
 */
package com.sylarix.nanniwan.utils;

import android.text.Html;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getTime(String time) {
        // Both sides are seconds, since current millis are divided by 1000; for example a gap of
        // 90000 gives 90000/86400 = 1 day and 3600/3600 = 1 hour.
        Long i= Long.valueOf(time)-System.currentTimeMillis()/1000;
        if(i<0){
            // Timestamps already past are shown as zero days.
            return "0天";
        }
        String result=i/(60*60*24)+"天"+i%(60*60*24)/3600+"小时";
        return String.valueOf(Html.fromHtml(result));
    }

    public static Spanned getTimeSpan(String time) {
        Long i= Long.valueOf(time)-System.currentTimeMillis()/1000;
        if(i<0){
           return Html.fromHtml("<font color=\"#fc9e09\">0</font><font color=\"#9c9c9c\">天</font>");
        }
        return Html.fromHtml("<font color=\"#fc9e09\">"+i / (60 * 60 * 24)+"</font>天<font color=\"#fc9e09\">"+i%(60*60*24)/3600+"</font>小时");
    }

    /**
     * 以秒为单位的时长格式化为剩余天、小时、分、秒
     */
    public static String formatDuring(long mss) {
        // For example 3725 seconds gives 0 days, 1 hour, 2 minutes and 5 seconds.
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;
        return "剩余"+days + "天" + hours + " 小时 " + minutes + " 分 " + seconds + " 秒 ";
    }

    public static String getTimes(String time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Long temp = 0L;
        temp = Long.valueOf(time);
        // The string must parse as an int or parseInt throws NumberFormatException; multiplying by
        // 1000L turns seconds into the milliseconds Date expects.
        int i = Integer.parseInt(time);
        time = dateFormat.format(new Date(i*1000L));
        return time;
    }
}
