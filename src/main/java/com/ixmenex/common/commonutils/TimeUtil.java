package com.ixmenex.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Date and time; a trailing ":ss" in the parsed text is ignored. */
    public static String dateFormat = "yyyy-MM-dd HH:mm";
    public static String dateFormatYMD = "yyyy-MM-dd";

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDay() {
        return getStringByFormat(System.currentTimeMillis(), dateFormatYMD);
    }

    /** Epoch millis of the text in the given format, 0 if it does not parse. */
    public static long getDatelongMills(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}
