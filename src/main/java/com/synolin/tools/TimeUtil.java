package com.synolin.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings for lists and dialogs. Stamps are milliseconds since the epoch, held as strings.
 */
public class TimeUtil {

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Short form for list rows, e.g. "2024-03-05 14:07". */
    public static String stampToDate1(String millis) {
        return stampToDate(millis, "yyyy-MM-dd HH:mm");
    }

    /** Full form for the file details, e.g. "2024-03-05 14:07:09". */
    public static String stampToDate3(String millis) {
        return stampToDate(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** Re-formats a time string; the input is returned as is when it doesn't match {@code from}. */
    public static String getFormatTimeFromPatternToPattern(String from, String to, String time) {
        try {
            Date date = new SimpleDateFormat(from, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(to, Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    private static String stampToDate(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
