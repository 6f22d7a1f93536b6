/*
 * Reads typed text as a number or as a date and time serial. parseNumber trims the text and hands
 * its characters to one shared NumberParser, then reads the result back from it. parseSerial first
 * tries a leading ISO date, or else a slash date, and takes any text left over as a time that must
 * fill the rest. It adds the day serial and the day fraction, so a date alone gives a whole number
 * and a time alone gives a fraction below one.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.NumberParser;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads numbers, dates and times typed as text ("$1,000", "12%", "2024-03-01", "3/1/2024",
 * "13:30"), as formulas and criteria compare text with numbers.
 */
public class FormatCache {
    private static final Pattern ISO_DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    /**
     * The groups are month, day and year, in that order; the year has two to four digits.
     */
    private static final Pattern SLASH_DATE = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{2,4})");
    /**
     * The groups are hour, minute, optional seconds and an optional AM/PM marker in either case,
     * with spaces allowed before the marker.
     */
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?\\s*([aApP][mM])?");

    private final LocaleFormatter formatter;
    /**
     * One parser serves every call, and parse and getValue are separate steps on it, which is why
     * parseNumber is synchronized.
     */
    private final NumberParser parser = new NumberParser();

    public FormatCache(LocaleFormatter formatter) {
        this.formatter = formatter;
    }

    /** The number the text stands for, with currency, thousands and percent signs; else throws NumberFormatException. */
    public final synchronized double parseNumber(String text, boolean localized) {
        String s = text.trim();
        // Blank text is rejected here instead of being passed to the parser as an empty array.
        if (s.length() == 0) {
            throw new NumberFormatException(text);
        }
        parser.parse(s.toCharArray());
        return parser.getValue();
    }

    public final double parseNumber(String text, Locale locale) {
        return parseNumber(text, true);
    }

    /**
     * The serial number of a date and/or time written as text: yyyy-mm-dd or m/d/yyyy, optionally
     * followed by h:mm[:ss] [AM|PM]; a time alone gives a fraction of a day.
     */
    public final double parseSerial(String text, boolean is1904) {
        String s = text.trim();
        double serial = 0;
        boolean found = false;
        Matcher m = ISO_DATE.matcher(s);
        // lookingAt anchors the date at the start but allows trailing text, which must then be a
        // time.
        if (m.lookingAt()) {
            serial = SerialDateConverter.dateToSerial(is1904, Integer.parseInt(m.group(1)),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            s = s.substring(m.end()).trim();
            found = true;
        } else {
            m = SLASH_DATE.matcher(s);
            if (m.lookingAt()) {
                int year = Integer.parseInt(m.group(3));
                if (m.group(3).length() == 2) {
                    // Two-digit years 00..29 become 2000..2029 and 30..99 become 1930..1999, so
                    // "3/1/24" gives 2024 and "3/1/45" gives 1945.
                    year += year < 30 ? 2000 : 1900;
                }
                serial = SerialDateConverter.dateToSerial(is1904, year, Integer.parseInt(m.group(1)),
                        Integer.parseInt(m.group(2)));
                s = s.substring(m.end()).trim();
                found = true;
            }
        }
        if (s.length() > 0) {
            m = TIME.matcher(s);
            // matches needs the whole remainder to be a time, so "3/1/2024 x" fails.
            if (!m.matches()) {
                throw new NumberFormatException(text);
            }
            int hour = Integer.parseInt(m.group(1));
            int minute = Integer.parseInt(m.group(2));
            int second = m.group(3) != null ? Integer.parseInt(m.group(3)) : 0;
            if (m.group(4) != null) {
                boolean pm = Character.toLowerCase(m.group(4).charAt(0)) == 'p';
                // 12 AM becomes 0, 12 PM stays 12 and 1 PM becomes 13. Without a marker the hour
                // is taken as a 24-hour value.
                hour = hour % 12 + (pm ? 12 : 0);
            }
            if (hour > 23 || minute > 59 || second > 59) {
                throw new NumberFormatException(text);
            }
            serial += SerialDateConverter.hmsToFraction(hour, minute, second);
            found = true;
        }
        // This is reached when the text held neither a date nor a time, for example "abc".
        if (!found) {
            throw new NumberFormatException(text);
        }
        return serial;
    }
}
