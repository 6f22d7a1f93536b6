package com.tf.cvchart.doc.util;

import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.format.SerialDateConverter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * An utility class for date calculation.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartDateUtil {

    /**
     * Date(1900, 1, 0) transform to long value.
     */
    static public final long DATE_1900_BASE = new Date("1900/01/00").getTime();

    /**
     * Date(1904, 1, 0) transform to long value.
     */
    static public final long DATE_1904_BASE = new Date("1904/01/00").getTime();

    /**
     * A GregorianCalendar instance
     */
    private static final GregorianCalendar calendar = (GregorianCalendar)GregorianCalendar.getInstance();

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    private static FormatEntry numberFormat = null;

    /**
     * Transfrom to base unit value from the 1900 base or 1904 base
     * 
     * @param baseUnit
     *            A base unit for X-axis. It can be one of
     *            the followings<li>Day</li>
     *            <li>Month</li>
     *            <li>Year</li>
     * @return baseUnit value
     */
    public static int toBaseUnitValue(double rDateValue,
    								   short baseUnit,
                                       boolean date1904) {
        int nRet = 0;
        // Year and month are computed for every unit, even though only units 1 and 2 use them.
        final int year = SerialDateConverter.yearOfSerial(date1904, rDateValue);
        final int month = SerialDateConverter.monthOfSerial(date1904, rDateValue);
        final int base = date1904 ? 1904 : 1900;

        switch (baseUnit) {
        case 0 :
            // Days: the serial is truncated toward zero.
            nRet = (int)rDateValue;
            break;
        case 1 :
            // Months since January of the base year, with month counted from 1. March 1902 on the
            // 1900 base gives 2 * 12 + 2 = 26.
            nRet = (year - base) * 12 + (month - 1);
            break;
        case 2 :
            nRet = (year - base);
            break;
        default :
            // Any unit other than 0, 1 or 2 throws.
            throw new IllegalArgumentException("Base unit must be 0, 1, 2");
        }

        return nRet;
    }

    /**
     * Transform from the base date unit value to 1900 or 1904 date value
     * 
     * @param rDateValue
     *            A date value based from 1900 or 1904 base.
     * @param baseUnit
     *            A base unit of the rDateValue
     * @param date1904
     *            If true 1904 based otherwise 1900 based.
     * @return 1900 or 1904 value
     */
    public static synchronized int fromBaseUnitValue(double rDateValue,
                                      short baseUnit,
                                      boolean date1904) {
        // The calendar is shared across calls, so it is reset to January 1 of the base year before
        // each offset.
        calendar.set(date1904 ? 1904 : 1900, 0, 1); // reset date

        int nRet = 0;

        switch (baseUnit) {
        case 0 :
            nRet = (int)rDateValue;
            break;
        case 1 :
            // Inverse of unit 1 above: 26 moves to March 1 1902. The fractional part of rDateValue
            // is truncated.
            calendar.add(Calendar.MONTH, (int)rDateValue);
            nRet = (int)SerialDateConverter.calendarToSerial(date1904, calendar);
            break;
        case 2 :
            // Adds whole years to January 1 of the base year; fractions are truncated.
            calendar.add(Calendar.YEAR, (int)rDateValue);
            nRet = (int)SerialDateConverter.calendarToSerial(date1904, calendar);
            break;
        default :
            throw new IllegalArgumentException("base unit must be 0,1,2");
        }

        return nRet;
    }
}
