package com.zalrovel.core;

import java.text.DateFormat;
import java.util.Date;

/** Formats a date in a java.text.DateFormat style (0 full, 1 long, 2 medium, 3 short). */
public class TimeFormatter {

    public static String format(Date date, int style) {
        return DateFormat.getDateInstance(style).format(date);
    }
}
