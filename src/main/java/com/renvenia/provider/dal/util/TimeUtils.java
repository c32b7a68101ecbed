/*
 * Formats millisecond durations as HH:mm:ss and converts or formats date strings with
 * SimpleDateFormat under Locale.CHINA. Every method builds its own formatter per call, so no
 * formatter is shared between calls.
 */
package com.renvenia.provider.dal.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {

    public TimeUtils() {
    }

    static {
        new SimpleDateFormat("MM.dd", Locale.CHINA);
    }

    // 时间格式化
    public static String formatDuration(Long duration) {
        long millsecond = 1000;
        long minute = 60;
        long hour = 60;
        // Truncates to whole seconds and then splits the value. For example, 3725000 ms becomes
        // 3725 s: 3725/60/60 = 1 hour, 3725/60%60 = 2 minutes, 3725%60 = 5 seconds, giving
        // "01:02:05". Hours above 99 print all their digits, and a null duration throws on
        // unboxing.
        long totalduration = duration / millsecond;

        long hour_cur = totalduration / hour / minute;
        long min_cur = totalduration / minute % hour;
        long second_cur = (totalduration) % minute;

        DecimalFormat mFormat = new DecimalFormat();
        mFormat.applyPattern("00");
        return String.format("%s:%s:%s", mFormat.format(hour_cur),
                mFormat.format(min_cur), mFormat.format(second_cur));
    }

    /**
     * 将某种格式的日期装换成另外一种格式显示
     *
     * @param dateStr       日期格式化字符串
     * @param originPattern 原日期格式字符串
     * @param targetPattern 目标日期格式字符串
     * @return 装换后的目标日期格式字符串，如果抛出异常 则返回NULL
     */
    public static String convertDate(String dateStr, String originPattern, String targetPattern) {
        SimpleDateFormat originFormat = new SimpleDateFormat(originPattern, Locale.CHINA);
        SimpleDateFormat targetFormat = new SimpleDateFormat(targetPattern, Locale.CHINA);

        String format = null;
        try {
            // Parsing can stop before the end of dateStr, so trailing text is ignored; input that
            // fails at the start throws ParseException and yields null.
            format = targetFormat.format(originFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return format;
    }

    /**
     * 格式化时间
     *
     * @param time    毫秒
     * @param pattern 格式化字符
     * @return 格式化后的字符串
     */
    public static String formatTime(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // time is read as epoch milliseconds and is shown in the device's default time zone.
        return sdf.format(time);
    }


}
