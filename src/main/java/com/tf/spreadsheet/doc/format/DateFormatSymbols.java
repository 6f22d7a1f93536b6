/*
 * Loads date symbols for a locale (era, month and day names, AM/PM markers, date and time
 * patterns, a year table, date element characters and two separator characters) from the
 * LocaleElements bundle and exposes them through getters. Both constructors call initSymbols,
 * which gets the bundle through getLocaleElements. That method keeps one SoftReference per locale
 * in a class-wide table, guarded by the class lock, so instances for the same locale can share a
 * bundle until memory pressure clears it.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.Locale;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DateFormatSymbols implements Serializable{

    // Locale -> SoftReference to the loaded locale elements bundle.
    private static Hashtable localeCache = new Hashtable(3);

    public String[] eras = null;
    public String[] months = null;
    String[] shortMonths = null;
    String[] shortestMonths = null;
    String[] weekdays = null;
    String[] shortWeekdays = null;
    String[] ampms = null;
    String[] aps = null;
    String[] defaultDates = null;
    String[] dateFormatStrings = null;
    String[] timeFormatStrings = null;
    String[] dateElements = null;
    String[] yearTable = null;
    /**
     * Both separators keep only the first character of the first string in their bundle arrays.
     */
    char dateSeperator;
    char charSeperator;


    public DateFormatSymbols() {
        initSymbols(LocaleUtils.getDefaultLocale());
    }

    public DateFormatSymbols(Locale locale) {
        initSymbols(locale);
    }

    /**
     * Every load uses the same base name and this class's class loader; the argument 2 is passed
     * through to LocalizedBundle unchanged.
     */
    private static LocalizedBundle loadLocaleElements(Locale locale) {
        LocalizedBundle bundle = LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.locale.LocaleElements",
    			2, locale,
    			DateFormatSymbols.class.getClassLoader());
    	return bundle;
    }

    /**
     * The whole lookup runs under the class lock, so two threads asking for a new locale do not
     * both create and store a cache entry. On the first request for a locale the bundle is loaded
     * and wrapped in a SoftReference. Later requests return the referent, or load the bundle again
     * and return it if the referent has been cleared.
     */
    private LocalizedBundle getLocaleElements(Locale locale) {
        synchronized (DateFormatSymbols.class) {
            LocalizedBundle bundle = null;
            SoftReference ref = (SoftReference)localeCache.get(locale);
            if (ref == null) {
                bundle = DateFormatSymbols.loadLocaleElements(locale);
            	ref = new SoftReference(bundle);
                localeCache.put(locale, ref);
            }
            else {
                // The cached bundle may have been reclaimed; reload it.
                bundle = (LocalizedBundle)ref.get();
                if (bundle == null) {
                	bundle = DateFormatSymbols.loadLocaleElements(locale);
                }
            }
            return bundle;
        }
    }



    /**
     * Every field is overwritten from the bundle. For each separator, an empty array throws
     * ArrayIndexOutOfBoundsException and an empty first string throws
     * StringIndexOutOfBoundsException, so a locale missing these entries makes construction fail.
     * Eras is read with getObject and cast, so a value that is not a String array throws
     * ClassCastException.
     */
    private void initSymbols(Locale locale) {
        LocalizedBundle bundle = getLocaleElements(locale);

        this.charSeperator = bundle.getArray("charSeparator")[0].charAt(0);
        this.eras = (String[])bundle.getObject("Eras");
        this.months = bundle.getArray("MonthNames");
        this.shortMonths = bundle.getArray("MonthAbbreviations");
        this.shortestMonths = bundle.getArray("ShortestMonthNames");
        this.weekdays = bundle.getArray("DayNames");
        this.shortWeekdays = bundle.getArray("DayAbbreviations");
        this.ampms = bundle.getArray("AmPmMarkers");
        this.aps = bundle.getArray("APMarkers");
        this.dateFormatStrings = bundle.getArray("DatePatterns");
        this.timeFormatStrings = bundle.getArray("TimePatterns");
        this.defaultDates = bundle.getArray("DefaultDatePatterns");
        this.yearTable = bundle.getArray("YearTables");
        this.dateSeperator = bundle.getArray("dateSeperator")[0].charAt(0);
        this.dateElements = bundle.getArray("DateElements");
    }
    
    /**
     * These getters return the stored array itself rather than a copy, so a caller that writes
     * into it changes this instance's symbols.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final String[] getYearTable() {
    	return this.yearTable;
    }
    
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final String[] getApMarkers() {
    	return this.aps;
    }
    
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final String[] getDateFormatStrings() {
    	return this.dateFormatStrings;
    }
    
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final String[] getDefaultDates() {
    	return this.defaultDates;
    }

    /**
     * Each getDateElementN returns the first character of entry N, so an entry "ab" yields 'a'.
     * getDateElement7 needs at least eight entries, and an empty entry throws
     * StringIndexOutOfBoundsException.
     */
    public final char getDateElement0() {
    	return this.dateElements[0].charAt(0);
    }

    public final char getDateElement1() {
    	return this.dateElements[1].charAt(0);
    }

    public final char getDateElement2() {
    	return this.dateElements[2].charAt(0);
    }

    public final char getDateElement3() {
    	return this.dateElements[3].charAt(0);
    }

    public final char getDateElement4() {
    	return this.dateElements[4].charAt(0);
    }

    public final char getDateElement5() {
    	return this.dateElements[5].charAt(0);
    }

    public final char getDateElement6() {
    	return this.dateElements[6].charAt(0);
    }

    public final char getDateElement7() {
    	return this.dateElements[7].charAt(0);
    }

    /** The date separator. */
    public final char getDateSeparator() {
        return dateSeperator;
    }

    /** The separator between date characters. */
    public final char getCharSeparator() {
        return charSeperator;
    }
}
