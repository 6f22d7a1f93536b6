/*
 * Both public methods switch on the basis, and the calendar-based cases turn serials into
 * date-only GregorianCalendars through calendar(). A serial that fails to convert therefore gives
 * #NUM!, the same as an unknown basis. The actual bases count whole days, while the 30/360 bases
 * count years, months and adjusted days.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.spreadsheet.doc.format.SerialDateConverter;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Day counts of the financial functions by basis: 0 US 30/360, 1 actual/actual, 2 actual/360,
 * 3 actual/365, 4 European 30/360. Any other basis is #NUM! (error type 5).
 */
public class DayCount {

    /** Days from start to end (serials) under the basis. */
    public static double daysBetween(boolean is1904, double start, double end, int basis) throws FunctionException {
        switch (basis) {
            case 1:
            case 2:
            case 3:
                // The time of day is dropped: an end of 45000.9 and a start of 44990.2 give 45000
                // - 44990 = 10.
                return Math.floor(end) - Math.floor(start);
            case 0:
            case 4: {
                Calendar s = calendar(is1904, start);
                Calendar e = calendar(is1904, end);
                int d1 = s.get(Calendar.DAY_OF_MONTH);
                int d2 = e.get(Calendar.DAY_OF_MONTH);
                if (basis == 0) {
                    // US rule: a start on the 31st or on the last day of February counts as day
                    // 30, and an end on the 31st counts as 30 only when the start is now 30. For
                    // Jan 31 to Mar 31, d1 and d2 are both 30, giving 30 * 2 + 0 = 60.
                    if (d1 == 31 || lastOfFebruary(s)) d1 = 30;
                    if (d2 == 31 && d1 == 30) d2 = 30;
                } else {
                    // European rule: every 31st counts as 30, whatever the other date is.
                    if (d1 == 31) d1 = 30;
                    if (d2 == 31) d2 = 30;
                }
                // Calendar months are zero-based, but only their difference enters the result, so
                // the offset cancels.
                return 360.0 * (e.get(Calendar.YEAR) - s.get(Calendar.YEAR))
                        + 30.0 * (e.get(Calendar.MONTH) - s.get(Calendar.MONTH)) + (d2 - d1);
            }
            default:
                throw new FunctionException((byte) 5);
        }
    }

    /** Days in the year under the basis; actual/actual takes the year lengths the span covers. */
    public static double daysInYear(boolean is1904, double start, double end, int basis) throws FunctionException {
        switch (basis) {
            case 0:
            case 2:
            case 4:
                return 360;
            case 3:
                return 365;
            case 1: {
                GregorianCalendar s = calendar(is1904, start);
                GregorianCalendar e = calendar(is1904, end);
                int y1 = s.get(Calendar.YEAR);
                int y2 = e.get(Calendar.YEAR);
                if (y1 == y2) {
                    return s.isLeapYear(y1) ? 366 : 365;
                }
                // A span of one year or less across a year boundary is 366 days long when it holds
                // a February 29. That is when the start year is leap and the start falls on or
                // before day 60, or the end year is leap and the end falls on or after day 60.
                if (y2 == y1 + 1 && (e.get(Calendar.MONTH) < s.get(Calendar.MONTH)
                        || e.get(Calendar.MONTH) == s.get(Calendar.MONTH)
                        && e.get(Calendar.DAY_OF_MONTH) <= s.get(Calendar.DAY_OF_MONTH))) {
                    // within one year: 366 when a February 29 lies in the span
                    boolean leap = s.isLeapYear(y1) && s.get(Calendar.DAY_OF_YEAR) <= 60
                            || e.isLeapYear(y2) && e.get(Calendar.DAY_OF_YEAR) >= 60;
                    return leap ? 366 : 365;
                }
                // Longer spans average the lengths of every year they touch: 2019 to 2021 gives
                // (365 + 366 + 365) / 3 = 365.33.
                double days = 0;
                for (int y = y1; y <= y2; y++) {
                    days += s.isLeapYear(y) ? 366 : 365;
                }
                return days / (y2 - y1 + 1);
            }
            default:
                throw new FunctionException((byte) 5);
        }
    }

    private static boolean lastOfFebruary(Calendar c) {
        return c.get(Calendar.MONTH) == Calendar.FEBRUARY
                && c.get(Calendar.DAY_OF_MONTH) == c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static GregorianCalendar calendar(boolean is1904, double serial) throws FunctionException {
        try {
            Calendar c = SerialDateConverter.serialToCalendar(is1904, serial);
            GregorianCalendar g = new GregorianCalendar();
            // clear() empties all fields, so only year, month and day are set and DAY_OF_YEAR and
            // the comparisons stay date-only.
            g.clear();
            g.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            return g;
        } catch (SerialNumberConversionException e) {
            throw new FunctionException((byte) 5);
        }
    }
}
