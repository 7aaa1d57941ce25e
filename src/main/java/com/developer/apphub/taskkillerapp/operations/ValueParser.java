/*
 * Turns loosely formatted numeric text into numbers, returning a default instead of throwing. It
 * also formats a timestamp as a time of day or as a month and day.
 */
package com.developer.apphub.taskkillerapp.operations;

import android.annotation.SuppressLint;

import java.util.Calendar;

public class ValueParser {

    private static int seed = 93;

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        // Values outside the int range wrap through the narrowing cast.
        return (int) parseLong(value, defaultValue);
    }

    public static long parseLong(String value, long defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            // Commas are removed and anything from the first dot onward is dropped, so "1,234.56"
            // becomes "1234" and then 1234. ".5" keeps its dot because the index is 0, so it fails
            // to parse and returns the default, as does whitespace-only input.
            String str = value.trim().replaceAll(",", "");
            int index = str.indexOf(".");
            if (index > 0) {
                str = str.substring(0, index);
            }
            return Long.parseLong(str);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Day numbers count whole UTC days since the epoch. For example, 90,000,000 ms is day 1.
        long dayThen = timeMillis / (1000 * 60 * 60 * 24);
        long today = now.getTimeInMillis() / (1000 * 60 * 60 * 24);
        // Any earlier day gives the abbreviated month and day. Today, or a future time, gives
        // 24-hour HH:MM in the local zone.
        if (today - dayThen > 0) {
            return String.format("%tb %td", then, then);
        }
        return String.format("%tR", then);
    }
}
