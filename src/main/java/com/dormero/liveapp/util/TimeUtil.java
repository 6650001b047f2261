/*
 * Turns epoch-millisecond times and separate date fields into fixed-width text. formatLongTime
 * formats a time with any SimpleDateFormat pattern, and sameDay compares two yyyyMMdd strings it
 * produces. The two builders zero-pad each field below 10 by hand and differ only in separators
 * and trailing seconds.
 */
package com.dormero.liveapp.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * Compact day pattern; two equal strings mean the same calendar day in the default time zone.
     */
    public static final String FORMAT_LONG_DATE_ONLY = "yyyyMMdd";

    /**
     * A new formatter per call means no formatter state is shared between threads; the long is
     * formatted as epoch milliseconds in the JVM default time zone.
     */
    public static String formatLongTime(String format, long time) {
        SimpleDateFormat df = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        df.applyPattern(format);
        return df.format(time);
    }

    /**
     * Compares at day granularity only, so 23:59 and 00:01 of the next day give false although two
     * minutes apart.
     */
    public static boolean sameDay(long time) {
        String sDateTmp = formatLongTime(FORMAT_LONG_DATE_ONLY, time);
        String sDateNow = formatLongTime(FORMAT_LONG_DATE_ONLY, System.currentTimeMillis());
        if (sDateTmp.equals(sDateNow)) {
            return true;
        }
        return false;
    }

    /**
     * Yields year-MM-dd HH:mm, so month 3 becomes "-03", hour 9 "09" and minute 7 ":07"; values
     * are appended as given, with no offset or range check.
     */
    public static String getTimeDisplay(int year, int month, int date, int hour, int min) {
        StringBuffer time = new StringBuffer();
        time.append(String.valueOf(year));

        if (month < 10) {
            time.append("-0" + String.valueOf(month));
        } else {
            time.append("-" + String.valueOf(month));
        }
        if (date < 10) {
            time.append("-0" + String.valueOf(date));
        } else {
            time.append("-" + String.valueOf(date));
        }
        time.append(" ");
        if (hour < 10) {
            time.append("0" + String.valueOf(hour));
        } else {
            time.append(String.valueOf(hour));
        }
        if (min < 10) {
            time.append(":0" + String.valueOf(min));
        } else {
            time.append(":" + String.valueOf(min));
        }
        return time.toString();
    }

    /**
     * Same fields without separators plus a fixed "00" for seconds, giving yyyyMMddHHmmss, 14
     * characters for a four-digit year.
     */
    public static String getTimeString(int year, int month, int date, int hour, int min) {
        StringBuffer time = new StringBuffer();
        time.append(String.valueOf(year));

        if (month < 10) {
            time.append("0" + String.valueOf(month));
        } else {
            time.append(String.valueOf(month));
        }
        if (date < 10) {
            time.append("0" + String.valueOf(date));
        } else {
            time.append(String.valueOf(date));
        }
        if (hour < 10) {
            time.append("0" + String.valueOf(hour));
        } else {
            time.append(String.valueOf(hour));
        }
        if (min < 10) {
            time.append("0" + String.valueOf(min));
        } else {
            time.append(String.valueOf(min));
        }
        time.append("00");
        return time.toString();
    }

}
