/*
 * Serves the English number and date elements through the bundle's handleGetObject and getKeys
 * pair. The constructor copies each key and value row of CONTENTS into a HashMap, and lookups then
 * read that map. Every value is a String array whose order carries meaning. NumDB is built by
 * concatenating four copies of one four-entry group.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.LocalizedBundle;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * The base (English, US) locale elements of the number and date formats: names, markers,
 * separators and default patterns. Bundles for other locales (LocaleElements_xx) override keys.
 */
public class LocaleElements extends LocalizedBundle {
    /**
     * This four-entry group is repeated four times by concat to make the 16 entries of NumDB.
     */
    private static final String[] NO_DIGIT_TABLE = { "", "", "N", "N" };

    /**
     * Each row is a key followed by its String[] value. Keys must match exactly as spelled,
     * "dateSeperator" included. The arrays are positional: MonthNames index 0 is January and
     * DayNames index 0 is Sunday. CONTENTS holds 26 keys, none repeated, so no map entry
     * overwrites another.
     */
    private static final Object[][] CONTENTS = {
        { "charSeparator", new String[] { ":" } },
        { "dateSeperator", new String[] { "/" } },
        { "Eras", new String[] { "BC", "AD" } },
        { "MonthNames", new String[] { "January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December" } },
        { "MonthAbbreviations", new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
            "Nov", "Dec" } },
        { "ShortestMonthNames", new String[] { "J", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N", "D" } },
        { "DayNames", new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" } },
        { "DayAbbreviations", new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" } },
        { "AmPmMarkers", new String[] { "AM", "PM" } },
        { "APMarkers", new String[] { "A", "P" } },
        { "DatePatterns", new String[] { "m/d/yyyy", "dddd, mmmm dd, yyyy" } },
        { "TimePatterns", new String[] { "h:mm:ss AM/PM", "h:mm" } },
        // date and time, date only, time only (LocaleFormatter.formatLongDate, formatNumber, formatShortDate)
        { "DefaultDatePatterns", new String[] { "m/d/yyyy h:mm", "m/d/yyyy", "h:mm:ss AM/PM" } },
        { "YearTables", new String[] { "0" } },
        { "DateElements", new String[] { "y", "m", "d", "h", "m", "s", "/", ":" } },
        { "NumDB", concat(NO_DIGIT_TABLE, NO_DIGIT_TABLE, NO_DIGIT_TABLE, NO_DIGIT_TABLE) },
        { "NumberElements", new String[] { ".", ",", ";", "%", "0", "#", "-", "E", "\u2030", "\u221e", "\ufffd" } },
        { "CurrencyElements", new String[] { "$", "2", "t" } },
        { "FormulaElements", new String[] { ",", ";", "{", "," } },
        { "GeneralNames", new String[] { "General" } },
        { "NumberPatterns", new String[] { "0", "0.00", "#,##0", "#,##0.00", "0%", "0.00%", "0.00E+00" } },
        { "SpecialPatterns", new String[] { "00000", "00000-0000", "[<=9999999]###-####;(###) ###-####",
            "000-00-0000" } },
        { "CustomPatterns", new String[] { "General", "0", "0.00", "#,##0", "#,##0.00", "0%", "0.00%", "0.00E+00",
            "# ?/?", "# ??/??", "m/d/yyyy", "d-mmm-yy", "d-mmm", "mmm-yy", "h:mm AM/PM", "h:mm:ss AM/PM", "h:mm",
            "h:mm:ss", "m/d/yyyy h:mm", "mm:ss", "[h]:mm:ss", "mm:ss.0", "@" } },
        { "DefaultAccountPatternType", new String[] { "0", "0" } },
        { "ColorElements", new String[] { "Black", "Blue", "Cyan", "Green", "Magenta", "Red", "White", "Yellow" } },
        { "CurrencyPatterns", new String[] { "$#,##0_);($#,##0)", "$#,##0_);[Red]($#,##0)", "$#,##0.00_);($#,##0.00)",
            "$#,##0.00_);[Red]($#,##0.00)" } },
    };

    /**
     * The map is filled once in the constructor and only read afterwards.
     */
    private final Map map = new HashMap();

    /**
     * Each instance builds its own map, but the arrays come from the static CONTENTS and are put
     * in by reference. Changing an array taken from one instance therefore changes it for every
     * instance.
     */
    public LocaleElements() {
        for (int i = 0; i < CONTENTS.length; i++) {
            map.put(CONTENTS[i][0], CONTENTS[i][1]);
        }
    }

    /**
     * Copies exactly the first four entries of each argument into slots 0..3, 4..7, 8..11 and
     * 12..15. An argument shorter than four entries makes System.arraycopy throw
     * IndexOutOfBoundsException.
     */
    private static String[] concat(String[] a, String[] b, String[] c, String[] d) {
        String[] all = new String[16];
        System.arraycopy(a, 0, all, 0, 4);
        System.arraycopy(b, 0, all, 4, 4);
        System.arraycopy(c, 0, all, 8, 4);
        System.arraycopy(d, 0, all, 12, 4);
        return all;
    }

    /**
     * Returns null for any key not listed in CONTENTS.
     */
    protected Object handleGetObject(String key) {
        return map.get(key);
    }

    /**
     * Lists only this class's own keys, in HashMap iteration order rather than the order of
     * CONTENTS.
     */
    public Enumeration getKeys() {
        return Collections.enumeration(map.keySet());
    }
}
