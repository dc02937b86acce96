/*
 * Formats epoch milliseconds in the device's default locale and time zone. Three patterns share
 * one helper.
 */
package app.core.pets.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows epoch milliseconds as a date, a time of day, or both.
 */
public class TimeUtils {

    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call, because instances of that class are not
        // safe to share between threads. For example, formatDateTime(0) in UTC gives "1970-01-01
        // 00:00".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
