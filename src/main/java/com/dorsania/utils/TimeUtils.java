package com.dorsania.utils;

import java.util.Date;

/**
 * Time conversions.
 */
public class TimeUtils {

    /**
     * Returns the milliseconds since the epoch of a date.
     */
    public static long date2Millis(Date date) {
        return date.getTime();
    }
}
