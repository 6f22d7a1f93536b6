/*
 * Loads number and currency symbols for a locale from the LocaleElements bundle. It caches each
 * locale's NumberElements and CurrencyElements arrays in a public static table, which is also
 * exposed as instances. The decimal and grouping separators are static. Each construction copies
 * them from the newly loaded locale unless separatorsOverridden is set, so the static getters
 * report whichever locale was constructed last.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DecimalFormatSymbols implements Serializable, Cloneable {

    // Locale -> { NumberElements, CurrencyElements }
    public static final Hashtable localeCache = new Hashtable(3);
    
    // Separators shared by all instances; updated from the last loaded locale
    // unless overridden.
    private static char decimalSeparator;
    private static char groupingSeparator;
    private static boolean separatorsOverridden;
    public String currencySymbol;
    private boolean currencySymbolAtHeadPosition;
    private short fractionDigitCount;

    public DecimalFormatSymbols() {
        loadSymbols(LocaleUtils.getDefaultLocale());
    }

    public DecimalFormatSymbols(Locale locale) {
        loadSymbols(locale);
    }
    
    public static synchronized char getGroupingSeparator() {
		return groupingSeparator;
	}

    /**
     * The cache check and the bundle load share one lock, so a locale is loaded at most once per
     * cache entry. The separators are updated in a separate locked block because they are shared
     * by all instances, not per object.
     */
    private void loadSymbols(Locale locale) {
        String[][] elements;
        synchronized (DecimalFormatSymbols.class) {
            elements = (String[][])DecimalFormatSymbols.localeCache.get(locale);
            if (elements == null) {
                elements = new String[2][];
                LocalizedBundle bundle = LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.locale.LocaleElements",
                		2, locale,
                		DecimalFormatSymbols.class.getClassLoader());
                elements[0] = bundle.getArray("NumberElements");
                elements[1] = bundle.getArray("CurrencyElements");
                DecimalFormatSymbols.localeCache.put(locale, elements);
            }
        }

        String[] numbers = elements[0];
        String[] currencys = elements[1];

    	synchronized (DecimalFormatSymbols.class) {
    	if (!isSeparatorsOverridden()) {
    	      this.decimalSeparator = numbers[0].charAt(0);
    	      this.groupingSeparator = numbers[1].charAt(0);
    	}
    	}

        // The currency array is read by position. In CurrencyElements, entry 0 is the symbol and
        // entry 1 is the fraction digit count, for example "2" gives 2; a non-numeric entry throws
        // NumberFormatException. Entry 2 sets the head-position flag only when it is exactly "t".
        this.currencySymbol = currencys[0];
        this.fractionDigitCount = Short.parseShort(currencys[1]);
        this.currencySymbolAtHeadPosition = (currencys[2].equals("t"));
    }

	private static synchronized boolean isSeparatorsOverridden() {
		return separatorsOverridden;
	}
    
	public static synchronized char getDecimalSeparator() {
		return decimalSeparator;
	}
	
    /**
     * The class implements Cloneable, so the catch is not reached in practice. The copy is shallow
     * and shares the static separators.
     */
    @Override
    public final Object clone() {
        DecimalFormatSymbols o;
        try {
            o = (DecimalFormatSymbols)super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
        return o;
    }

    /** The per-locale symbol arrays, keyed by locale. */
    public static final Hashtable instances = localeCache;

    /**
     * These are aliases for the synchronized getters and return the same shared values.
     */
    public static char decimalSeparator() {
        return getDecimalSeparator();
    }

    public static char groupingSeparator() {
        return getGroupingSeparator();
    }
}
