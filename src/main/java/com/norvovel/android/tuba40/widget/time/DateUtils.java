/*
 * Converts date text to epoch milliseconds with SimpleDateFormat and compares such times.
 */
package com.norvovel.android.tuba40.widget.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /** Epoch milliseconds of the text in the pattern; 0 if it does not parse. */
    public static long dateStr2Timestamp(String date, String pattern) {
        try {
            // A new formatter is built on every call, so calls from different threads never share
            // a SimpleDateFormat. A null date or pattern throws inside the try and returns 0.
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Now, in the pattern. */
    public static String getStringDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Whether the time is before now, both read in the pattern (so "yyyy-MM-dd" compares days). */
    public static boolean timeLtCurrentTime(String time, String pattern) {
        // Now is formatted and parsed back, which drops whatever the pattern leaves out. Text that
        // fails to parse reads as 0 and so counts as earlier than now.
        return dateStr2Timestamp(time, pattern) < dateStr2Timestamp(getStringDate(pattern), pattern);
    }

    public static boolean endTimeLtStartTime(String start, String end, String pattern) {
        // Strictly earlier: equal times give false.
        return dateStr2Timestamp(end, pattern) < dateStr2Timestamp(start, pattern);
    }
}
