package com.tf.show.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ISO Date format which is similar that specified in ISO 8601.
 */

public final class IsoDateFormat {
    /**
     * "kk" is hour 1 to 24, and default leniency rolls overflowing fields into the next unit. Both
     * format and parse use the default time zone.
     */
    private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'kk':'mm':'ss'.'SSS");
    // Output uses "HH" (hour 0 to 23) so the midnight hour is written as 00.
    private static final SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH':'mm':'ss'.'SSS");
    // Calendar fields: YEAR, MONTH, DAY_OF_WEEK, DATE, HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND.
    private static final int[] typeCodes = {1, 2, 7, 5, 11, 12, 13, 14};

    public static String format(final Date date) {
        synchronized (outFormat) { // SimpleDateFormat is thread-unsafe.
            return outFormat.format(date);
        }
    }

    /**
     * Creates a date from the given fields.
     * @param y year of AD
     * @param m month of the year
     * @param d day of the month
     * @param h hour of the day
     * @param mn minute of the hour
     * @param s second of the minute
     * @param ms millisecond of the second
     * @return parsed date object
     * @throws ParseException force parsing error if wrong date format
     */
    public static Date toDate(final int y, final int m, final int d, final int h, final int mn, final int s, final int ms)
                                                                                       throws ParseException {
        StringBuilder buffer = new StringBuilder();

        // Fields are appended unpadded, which parse accepts. For example, (1, 2, 3, 4, 5, 6, 7)
        // gives "1-2-3T4:5:6.7", and 7 parses as 7 ms. The month is 1-based here.
        buffer.append(y).append('-').append(m).append('-').append(d);
        buffer.append('T');
        buffer.append(h).append(':').append(mn).append(':').append(s).append('.').append(ms);

        return parse(buffer.toString());
    }

    /**
     * Parses a string that are represented in ISO 8601 but may be not.
     * @param s not null string in "yyyy-MM-ddThh:mm:ss.SSS" format
     * @return parsed date object
     * @throws ParseException force parsing error if wrong date format
     */
    public static Date parse(final String s) throws ParseException {
        // Parsing is lenient, so input without every field, or with out-of-range fields, may still
        // succeed or roll over instead of throwing.
        synchronized (isoFormat) { // SimpleDateFormat is thread-unsafe.
            return isoFormat.parse(s);
        }
    }
}
