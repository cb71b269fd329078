package com.bralavia.cashier.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day-level date helpers for the log file names and the cleanup of old logs and orders.
 */
public class DateUtils {

    /**
     * Today as "yyyy-MM-dd", e.g. "2024-05-31".
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * True when date lies more than one calendar month before today. For today 2024-05-15,
     * 2024-04-14 is more than a month old and 2024-04-15 is not.
     */
    public static boolean isMoreThanAMonth(Date date, Date today) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.MONTH, -1);
        return date.before(calendar.getTime());
    }

    /**
     * True when date is no more than days days before today (later dates count too). For today
     * 2024-05-31 and 7 days, 2024-05-24 is within and 2024-05-23 is not.
     */
    public static boolean isWithinDays(Date date, Date today, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return !date.before(calendar.getTime());
    }
}
