/*
 * Formats and parses times in the yyyy-MM-dd HH:mm:ss pattern, filters taps that come too soon
 * after the previous one, and measures elapsed time. isClick keeps the last tap time in a static
 * field. The timing methods share static start and end marks, so call statrtTime, then endTime,
 * then duration. Every formatter is built per call, so no SimpleDateFormat instance is shared
 * between threads.
 */
package com.app.common.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {

    public static final String TEMPLATE_YMD_HMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Minimum gap in milliseconds between two taps for isClick to accept the second one.
     */
    private static final int TIME_LIMIT = 500;

    /**
     * Starts at zero, so the first isClick call always returns true.
     */
    private static long clickTime = 0L;

    /**
     * 将时间戳转换成 yyyy-MM-dd HH:mm:ss格式日期
     */
    public static String transformTime(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        String result = "";
        long data = 0;
        try {
            // The string is read as milliseconds since the epoch. A non-numeric value is caught,
            // and the empty result is returned.
            data = Long.valueOf(timestamp);
            Date date = new Date(data);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            result = format.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 返回两个时间的毫秒差值 -1 异常
     */
    public static long getTimeInterval(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            // Empty input yields 0, while a parse failure yields -1.
            return 0;
        }
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            long sTime = format.parse(startTime).getTime();
            long eTime = format.parse(endTime).getTime();
            // The result is start minus end: a start one minute after the end gives 60000, and one
            // minute before gives -60000.
            return sTime - eTime;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * 点击更新时间，连续两次点击时间间隔是否不小于500毫秒
     */
    public static boolean isClick() {
        long nowTime = System.currentTimeMillis();
        long timeD = nowTime - clickTime; //两次点击时间差
        // The time is stored even when the tap is rejected, so taps every 300 ms stay rejected.
        // For taps at 1000, 1300 and 1900 ms, the second returns false (gap 300) and the third
        // returns true (gap 600).
        clickTime = System.currentTimeMillis();   //记录这次点击的时间
        //连续两次点击时间间隔是否不小于500毫秒
        return timeD >= TIME_LIMIT;
    }

    public static String current() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(currentTime));
    }

    public static String current(String pattern) {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(currentTime));
    }

    public static String format(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(time));
    }

    public static String format(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(time));
    }


    private static long startTime;
    private static long endTime;

    public static long statrtTime(String tag) {
        startTime = System.currentTimeMillis();
        AppLog.e("startTime===" + startTime+"--"+tag);
        return startTime;
    }

    public static long endTime(String tag) {
        endTime = System.currentTimeMillis();
        AppLog.e("endTime===" + endTime+"--"+tag);
        return endTime;
    }

    public static int duration(String tag) {
        // The int cast holds spans up to about 24.8 days. endTime must be set after startTime, or
        // the result is negative.
        int duration = (int)(endTime - startTime);
        AppLog.e("duration===" + duration+"---"+tag);
        return duration;
    }

    public static long statrtTime() {
        startTime = System.currentTimeMillis();
        AppLog.e("startTime===" + startTime);
        return startTime;
    }

    public static long endTime() {
        endTime = System.currentTimeMillis();
        AppLog.e("endTime===" + endTime);
        return endTime;
    }

    public static int duration() {
        int duration = (int)(endTime - startTime);
        AppLog.e("duration===" + duration);
        return duration;
    }

    public static int duration(long tmStart) {
        // Uses the shared endTime, so endTime() must run after tmStart was taken.
        int duration = (int)(endTime - tmStart);
        AppLog.e("duration===" + duration);
        return duration;
    }
}
