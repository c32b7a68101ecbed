/*
 * Helpers that format and compare dates and durations. Dates and day boundaries use the device's
 * default time zone through SimpleDateFormat and TimeZone.getDefault. Every call builds a new
 * formatter.
 */
package com.dalsaria.education.util

import android.annotation.SuppressLint

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateUtils {

    /**
     * @param date 日期:秒数单位
     */
    fun formatDate(date: String?): String {
        // The input is seconds, multiplied by 1000 for Date; a non-numeric string is caught and
        // gives "".
        if (date == null || date.isEmpty()) return ""
        return try {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val lcc_time = java.lang.Long.valueOf(date)
            formatter.format(Date(lcc_time * 1000)) + "期"
        } catch (ex: Exception) {
            ""
        }

    }

    /**
     * 将日期字符串按格式转换为date
     */
    @SuppressLint("SimpleDateFormat")
    fun parseDateTime(date: String): Date? {
        // Parsing with a ParsePosition returns null on a mismatch instead of throwing.
        return SimpleDateFormat("yyyy-MM-dd HH:mm")
                .parse(date, ParsePosition(0))
    }

    /**
     * 获取当前时间
     *
     * @return 返回格式 : yyyy-MM-dd HH:mm:ss
     */
    val currentDateTime: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Date(System.currentTimeMillis()))

    fun isSameDay(day1: Long, day2: Long): Boolean {
        val ss = day1 - day2
        val zone = TimeZone.getDefault()
        // Both inputs are milliseconds. Example: at UTC+8, 23:00 and 01:00 the next day are only
        // 22 h apart but have different local day numbers, so the result is false.
        return ss < 24 * 60 * 60 * 1000 && ss > -24 * 60 * 60 * 1000 && toDayNumber(day1, zone) == toDayNumber(day2, zone)
    }

    private fun toDayNumber(time: Long, zone: TimeZone): Long {
        // Shifts to local time by the zone offset, then divides by the length of a day to get the
        // local day index.
        return (time + zone.getOffset(time)) / (24 * 60 * 60 * 1000)
    }

    /**
     * @Description: 毫秒->00:00 的格式
     */
    fun formatDuration(duration: Long): String {
        return if (duration > 0) {
            // Example: 65000 ms gives minutes "1" and seconds "5", padded to "01:05"; minutes over
            // 99 are not cut; 0 or less gives "00:00".
            var minutes = (duration / (1000 * 60)).toString()
            var seconds = (duration % (1000 * 60) / 1000).toString()
            minutes = if (minutes.isEmpty()) {
                "00"
            } else if (minutes.length == 1) {
                "0" + minutes
            } else {
                minutes
            }
            seconds = if (seconds.isEmpty()) {
                "00"
            } else if (seconds.length == 1) {
                "0" + seconds
            } else {
                seconds
            }
            "$minutes:$seconds"
        } else {
            "00:00"
        }

    }

    fun formatSeconds(total_second: Int): String {
        val second = total_second % 60
        // Example: 3725 gives second 5 and minute 62, then hour 1 and minute 2, so "01:02:05";
        // both branches return hours, so 65 gives "00:01:05".
        var minute = total_second / 60

        var hour = 0
        if (minute >= 60) {
            hour = minute / 60
            minute %= 60
        }
        val secondStr = if (second < 10) "0" + second else "" + second.toString()
        val minuteStr = if (minute < 10) "0" + minute else "" + minute.toString()
        val hourStr = if (hour < 10) "0" + hour else "" + hour.toString()
        return if (hour != 0) "$hourStr:$minuteStr:$secondStr" else "$hourStr:$minuteStr:$secondStr"

    }


}
