/*
 * Turns timestamps into short relative or dated labels, tests whether a "yyyy-MM-dd HH:mm:ss"
 * string falls today, yesterday or two days ago, and truncates strings. Each SimpleDateFormat is
 * created per call with the default locale and time zone, so results follow the device clock and
 * settings.
 */
package com.mivaro.data.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private final static long MINUTE_MILLIS = 60 * 1000;// 1分钟

    private final static long HOUR_MILLIS = 60 * MINUTE_MILLIS;// 1小时

    private final static long DAY_MILLIS = 24 * HOUR_MILLIS;// 1天

    private final static long MONTH_MILLIS = 31 * DAY_MILLIS;// 1月

    private final static long YEAR_MILLIS = 12 * MONTH_MILLIS;// 1年

    /**
     * Parses the string, then formats the result with formatDate. A failed parse leaves parse
     * null, so "2016-12-27 07:28", which has no seconds, returns an empty string.
     */
    public static String formatDateString(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        try {
            parse = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatDate(parse);
    }

    /**
     * 24小时内，显示多少小时前，1小时内，显示多少分钟前。1分钟内，显示刚刚。
     * 24小时外，同一年内显示月日时分，不同年显示年月日。
     *
     * @param date 时间
     * @return 格式化后的文字
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatDefault = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatDate = new SimpleDateFormat("MM-dd HH:mm");

        // getYear counts from 1900, so adding 1900 gives the calendar year. Only the year is
        // compared here, not how far back the date lies.
        if (date.getYear() + 1900 == Calendar.getInstance().get(Calendar.YEAR)) {
            // Integer division truncates, so 59 minutes 59 seconds gives hours 0 and "59分钟前", and
            // 90 minutes gives "1小时前".
            long duration = new Date().getTime() - date.getTime();
            long hours = duration / HOUR_MILLIS;
            if (hours < 1L) {
                if (duration / MINUTE_MILLIS < 1L) {
                    return "刚刚";
                }
                return duration / MINUTE_MILLIS + "分钟前";
            }
            if (hours < 24L) {
                return hours + "小时前";
            }
            // Same year but 24 hours or more ago, shown in a form such as "03-05 14:20".
            return formatDate.format(new Date(date.getTime()));
        } else {
            //不同年
            return formatDefault.format(new Date(date.getTime()));
        }
    }

    /**
     * 判断是否为今天
     *
     * @param day 传入的 时间 "2016-12-27 07:28:49"都是24小时制
     * @return true今天 false不是
     */
    private static boolean isToday(String day) {
        boolean b = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar today = Calendar.getInstance();//今天
        Calendar current = Calendar.getInstance();//传入时间

        today.setTime(new Date(System.currentTimeMillis()));
        Date date = null;
        try {
            date = format.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        current.setTime(date);

        // The same year and the same day of year count as today; the hour and minute of the input
        // play no part.
        if (current.get(Calendar.YEAR) == today.get(Calendar.YEAR) && current.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0) {
            // 今天
            b = true;
        }
        return b;
    }

    /**
     * 判断是否为昨天
     *
     * @param day 传入的 时间 "2016-12-27 07:28:49"都是24小时制
     * @return true昨天 false不是
     */
    private static boolean isYesterday(String day) {
        boolean b = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar today = Calendar.getInstance();// 今天
        Calendar current = Calendar.getInstance();// 传入时间

        today.setTime(new Date(System.currentTimeMillis()));
        Date date = null;
        try {
            date = format.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        current.setTime(date);

        // Yesterday needs the same year and a day of year one less than today's.
        if (current.get(Calendar.YEAR) == today.get(Calendar.YEAR) && current.get(Calendar
                .DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == -1) {
            // 昨天
            b = true;
        }
        return b;
    }

    /**
     * 判断是否为前天
     *
     * @param day 传入的 时间 "2016-12-27 07:28:49"都是24小时制
     * @return true前天 false不是
     */
    private static boolean isDayBeforeYesterday(String day) {
        boolean b = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar today = Calendar.getInstance();// 今天
        Calendar current = Calendar.getInstance();// 传入时间

        today.setTime(new Date(System.currentTimeMillis()));
        Date date = null;
        try {
            date = format.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        current.setTime(date);

        // Two days back within the same year, for example day 100 when today is day 102.
        if (current.get(Calendar.YEAR) == today.get(Calendar.YEAR) && current.get(Calendar
                .DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == -2) {
            // 前天
            b = true;
        }
        return b;
    }

    /**
     * 截取固定长度的字符串
     *
     * @param text 原字符串
     * @param len  最大长度
     */
    public static String truncate(String text, int len) {
        // Null or empty text comes back unchanged. Longer text keeps its first len characters plus
        // "...", so ("abcdef", 4) gives "abcd...", seven characters.
        if (!TextUtils.isEmpty(text) && text.length() > len) {
            return text.substring(0, len) + "...";
        }
        return text;
    }
}
