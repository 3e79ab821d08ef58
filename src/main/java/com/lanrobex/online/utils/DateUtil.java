/*
 * Formats a Date as day-only text in the default time zone.
 */
package com.lanrobex.online.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * The date as "yyyy-MM-dd", e.g. "2018-05-09".
     */
    public static String getTime(Date date) {
        // A new formatter on each call, because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
