/*
 * Walks a date picture left to right and appends each formatted piece to a builder. At each
 * position it tries a quoted literal, then an am/pm marker, and otherwise takes a run of identical
 * letters whose letter and length pick a Calendar field and form, with names from the locale's
 * DateFormatSymbols. A null picture or an unclosed quote raises TFFormatException with code 2.
 */
package com.tf.common.util.format;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date with a Word date-time picture: d dd ddd dddd, M MM MMM MMMM, yy yyyy, h hh (12
 * hour), H HH (24 hour), m mm, s ss, am/pm and AM/PM, 'quoted text'; other characters are copied.
 * Names come from the first of the locales; mode is kept for the East Asian numeral forms the
 * callers pass.
 */
public class FieldDateFormat {
    private final String pattern;
    private final Locale locale;
    /**
     * Only returned by getMode; formatDate does not read it.
     */
    private final int mode;

    public FieldDateFormat(String pattern, Locale[] locales, int mode) {
        this.pattern = pattern;
        // A null or empty array, or a null first entry, falls back to the default locale.
        this.locale = locales != null && locales.length > 0 && locales[0] != null ? locales[0] : Locale.getDefault();
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public String formatDate(Date date) throws TFFormatException {
        if (pattern == null) {
            throw new TFFormatException(2, TFFormatException.BAD_PICTURE);
        }
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        StringBuilder out = new StringBuilder();
        int i = 0;
        int n = pattern.length();
        while (i < n) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                // Text between the quotes is copied without them, so two adjacent quotes add
                // nothing.
                int end = pattern.indexOf('\'', i + 1);
                if (end < 0) {
                    throw new TFFormatException(2, TFFormatException.BAD_PICTURE);
                }
                out.append(pattern, i + 1, end);
                i = end + 1;
                continue;
            }
            // Matched case-insensitively; the marker's case follows the first letter, so AM/PM
            // gives upper case and am/pm lower.
            if (pattern.regionMatches(true, i, "am/pm", 0, 5)) {
                String marker = symbols.getAmPmStrings()[cal.get(Calendar.AM_PM)];
                out.append(Character.isUpperCase(c) ? marker.toUpperCase(locale) : marker.toLowerCase(locale));
                i += 5;
                continue;
            }
            // Counts identical letters from i; for "dddd" run is 4, and the whole run is consumed
            // at the end of the loop.
            int run = 1;
            while (i + run < n && pattern.charAt(i + run) == c) {
                run++;
            }
            switch (c) {
            case 'd':
            case 'D':
                // For day 5, d gives 5, dd gives 05, ddd the short weekday name and four or more
                // the full name.
                if (run >= 4) {
                    out.append(symbols.getWeekdays()[cal.get(Calendar.DAY_OF_WEEK)]);
                } else if (run == 3) {
                    out.append(symbols.getShortWeekdays()[cal.get(Calendar.DAY_OF_WEEK)]);
                } else {
                    pad(out, cal.get(Calendar.DAY_OF_MONTH), run);
                }
                break;
            case 'M':
                if (run >= 4) {
                    out.append(symbols.getMonths()[cal.get(Calendar.MONTH)]);
                } else if (run == 3) {
                    out.append(symbols.getShortMonths()[cal.get(Calendar.MONTH)]);
                } else {
                    // Calendar counts months from 0, hence the +1; lower-case m is minutes, not
                    // months.
                    pad(out, cal.get(Calendar.MONTH) + 1, run);
                }
                break;
            case 'y':
            case 'Y':
                // Three or more y give the full year padded to four digits; one or two give the
                // last two digits, so a year ending in 05 prints 05.
                if (run >= 3) {
                    pad(out, cal.get(Calendar.YEAR), 4);
                } else {
                    pad(out, cal.get(Calendar.YEAR) % 100, 2);
                }
                break;
            case 'h':
                int h12 = cal.get(Calendar.HOUR);
                // HOUR runs 0 to 11 and 0 is shown as 12; runs longer than two letters still pad
                // to only two digits.
                pad(out, h12 == 0 ? 12 : h12, Math.min(run, 2));
                break;
            case 'H':
                pad(out, cal.get(Calendar.HOUR_OF_DAY), Math.min(run, 2));
                break;
            case 'm':
                pad(out, cal.get(Calendar.MINUTE), Math.min(run, 2));
                break;
            case 's':
            case 'S':
                pad(out, cal.get(Calendar.SECOND), Math.min(run, 2));
                break;
            default:
                for (int k = 0; k < run; k++) {
                    out.append(c);
                }
            }
            i += run;
        }
        return out.toString();
    }

    /**
     * Left-pads with zeros to width and never truncates, so a value longer than width prints in
     * full.
     */
    private static void pad(StringBuilder out, int value, int width) {
        String s = Integer.toString(value);
        for (int k = s.length(); k < width; k++) {
            out.append('0');
        }
        out.append(s);
    }
}
