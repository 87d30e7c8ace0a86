/*
 * Stateless formatters for text and numbers: coloring part of a string, formatting timestamps and
 * decimals, and turning durations in milliseconds into clock text or day-hour-minute-second text.
 * Each call builds its own SimpleDateFormat or DecimalFormat, so no formatter instance is shared
 * between threads. Dates and durations use the default locale.
 */
package com.eltavo.teacher.app.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串、时间、数字格式化
 */
public class StringUtils {

    /**
     * text 中 [start, end) 一段改为 color 色
     */
    public static CharSequence changeColor(String text, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(text);
        // start and end are character indexes, with end exclusive. Out-of-range values make
        // setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String conversionTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 保留两位小数
     */
    public static String double2String(double value) {
        // Always prints two decimals, for example 3 gives "3.00" and 1.5 gives "1.50". Rounding
        // uses DecimalFormat's default HALF_EVEN mode.
        return new DecimalFormat("0.00").format(value);
    }

    public static String double2String(String pattern, float value) {
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * 毫秒时长转 时:分:秒（不足一小时为 分:秒）
     */
    public static String generateTime(long millis) {
        // Only whole seconds count; any remainder under 1000 ms is dropped. For example, 3725000
        // ms is 3725 s, which is 1 h 2 min 5 s and prints "01:02:05". 65000 ms prints "01:05".
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours do not wrap at 24, so 90000000 ms prints "25:00:00".
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 毫秒时长转文字：type "dhms" 为 天时分秒，"hms" 为 时:分:秒
     */
    public static String longTimeToString(String type, long millis) {
        // Negative durations are clamped to 0. For "dhms", 90061000 ms is 90061 s, which is 1 day
        // 1 h 1 min 1 s. Any other type, including null, prints unwrapped hours as generateTime
        // does.
        long totalSeconds = Math.max(millis, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        if ("dhms".equals(type)) {
            long hours = (totalSeconds / 3600) % 24;
            long days = totalSeconds / 86400;
            return String.format(Locale.getDefault(), "%d天%02d时%02d分%02d秒", days, hours, minutes, seconds);
        }
        long hours = totalSeconds / 3600;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
