/*
 * Turns a time value into a relative label: toMillis first normalises it to epoch millis, then
 * format buckets the minute difference from now.
 */
package com.evterio.base.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** "刚刚", "N分钟前", "N小时前", "N天前", then the date; takes millis, seconds or "yyyy-MM-dd HH:mm[:ss]". */
public class RelativeDateFormat {

    public static String format(Object time) {
        long t = toMillis(time);
        // Unparsable input is returned as its own text; null gives an empty string.
        if (t <= 0) {
            return time == null ? "" : String.valueOf(time);
        }
        // Minutes are truncated, so 90 minutes gives 1 hour and 3000 minutes gives 2 days. A
        // future time gives a negative count and so the first label.
        long d = (System.currentTimeMillis() - t) / DateUtils.MINUTE_IN_MILLIS;
        if (d < 1) {
            return "刚刚";
        } else if (d < 60) {
            return d + "分钟前";
        } else if (d < 24 * 60) {
            return d / 60 + "小时前";
        } else if (d < 30 * 24 * 60) {
            return d / 60 / 24 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t));
    }

    public static String formatRoad(Object time) {
        return format(time);
    }

    private static long toMillis(Object time) {
        String s = time == null ? "" : String.valueOf(time).trim();
        if (s.matches("\\d+")) {
            long v = Long.parseLong(s);
            // Values below 100000000000 are taken as seconds, so a 10-digit value is multiplied by
            // 1000 while a 13-digit one is kept.
            return v < 100000000000L ? v * 1000 : v;
        }
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(s).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
