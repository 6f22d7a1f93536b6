/*
 * Loads the locale-specific pieces a spreadsheet number format needs from the LocaleElements
 * bundle: the general name, number, special, custom and currency patterns, color names and two
 * default pattern type numbers. Every constructor hands up to three locales to loadElements, which
 * fills the instance fields. Number elements and colors are cached in static tables keyed by
 * locale under the class lock, so instances built for the same locale share the same arrays.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

@SuppressWarnings("CH")
public class GeneralFormatSymbols implements Serializable, Cloneable {

	private int m_currencyFormatPatternType;
	private int m_accountFormatPatternType;

	public String[] m_numberPatterns;
	public String[] m_currencyPatterns;
	public String[] m_customPatterns;
	private String[] m_specialPatterns;
	private String m_general;
	private String[] m_colors;

	/**
	 * Entries are never removed, so each table holds one entry for every distinct locale ever
	 * requested.
	 */
	private static final Hashtable numberElementCache = new Hashtable<Locale, String[][]>(3);
    private static final Hashtable colorCache = new Hashtable<Locale, String[]>(3);
    private static final Hashtable currencyPatternCache = new Hashtable<Locale, String[]>(3);

    public GeneralFormatSymbols () {
        // Each of the three locales comes from LocaleUtils on its own, so colors and currency can
        // follow a different locale than the number patterns.
        loadElements(LocaleUtils.getDefaultLocale(), LocaleUtils.getColorLocale(), LocaleUtils.getCurrencyLocale());
    }

    /**
     * One locale serves all three roles: number patterns, colors and currency.
     */
    public GeneralFormatSymbols (Locale locale) {
        loadElements(locale, locale, locale);
    }

    public GeneralFormatSymbols (Locale decimalSymbolLocale, Locale colorLocale, Locale currencyLocale) {
        loadElements(decimalSymbolLocale, colorLocale, currencyLocale);
	}

	private void loadElements(Locale decimalSymbolLocale, Locale colorLocale, Locale currencyLocale) {
        String[][] numbers;
        // Checking the cache and loading on a miss happen under one lock, so two threads cannot
        // both read the bundle for the same locale.
        synchronized (GeneralFormatSymbols.class) {
            numbers = (String[][])GeneralFormatSymbols.numberElementCache.get(decimalSymbolLocale);
            if (numbers == null) {
                // Only slots 1, 2, 7, 8 and 9 are filled and the rest stay null. The reads below
                // use the same indexes, so change both together.
                numbers = new String[10][];
                LocalizedBundle bundle = LocalizedBundle.getBundle(
                		"com.tf.spreadsheet.doc.format.locale.LocaleElements",
                		2,
                		decimalSymbolLocale,
                		GeneralFormatSymbols.class.getClassLoader());
                numbers[1] = bundle.getArray("GeneralNames");
                numbers[2] = bundle.getArray("NumberPatterns");
                numbers[7] = bundle.getArray("SpecialPatterns");
                numbers[8] = bundle.getArray("CustomPatterns");
                numbers[9] = bundle.getArray("DefaultAccountPatternType");
                GeneralFormatSymbols.numberElementCache.put(decimalSymbolLocale, numbers);
            }
        }

        String[] colors;
        synchronized (GeneralFormatSymbols.class) {
            // Colors are cached by colorLocale alone, separately from the number elements, because
            // the two locales may differ.
            colors = (String[])GeneralFormatSymbols.colorCache.get(colorLocale);
            if (colors == null) {
                colors = LocalizedBundle.getBundle(
                		"com.tf.spreadsheet.doc.format.locale.LocaleElements",
                		2,
                		colorLocale,
                		GeneralFormatSymbols.class.getClassLoader()).getArray("ColorElements");
                GeneralFormatSymbols.colorCache.put(colorLocale, colors);
            }
        }

        // Currency patterns are read from the bundle on every construction, stored under
        // currencyLocale and assigned inside the same lock.
        synchronized (GeneralFormatSymbols.class) {
            currencyPatternCache.get(currencyLocale);
    		String[] currencyPatterns = LocalizedBundle.getBundle(
    				"com.tf.spreadsheet.doc.format.locale.LocaleElements",
    				2,
    				currencyLocale,
    				GeneralFormatSymbols.class.getClassLoader()).getArray("CurrencyPatterns");
    		GeneralFormatSymbols.currencyPatternCache.put(currencyLocale, currencyPatterns);
    		m_currencyPatterns = currencyPatterns;
        }

        // Takes the first GeneralNames entry; an empty array throws
        // ArrayIndexOutOfBoundsException.
        m_general = numbers[1][0];
        m_numberPatterns = numbers[2];
        m_specialPatterns = numbers[7];
        m_customPatterns = numbers[8];
        // DefaultAccountPatternType holds two integers: [0] the currency pattern type and [1] the
        // account pattern type. A non-numeric entry throws NumberFormatException.
        m_currencyFormatPatternType = Integer.parseInt(numbers[9][0]);
        // DefaultAccountPatternType needs at least two entries, or this line throws
        // ArrayIndexOutOfBoundsException.
        m_accountFormatPatternType  = Integer.parseInt(numbers[9][1]);

        // Keeps the cached array itself, not a copy.
        m_colors = colors;
    }

    /**
     * The returned array is the shared cached one, so changing an element changes the colors for
     * every instance built with that color locale.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final String[] getColors() {
    	return this.m_colors;
    }
    
    public final String getGeneral() {
    	return this.m_general;
    }
    
    public final int getAccountFormatPatternType() {
    	return this.m_accountFormatPatternType;
    }

    @Override
    public Object clone() {
        GeneralFormatSymbols o;
        try {
            // Object.clone copies fields shallowly, so the copy and the original share every
            // pattern and color array. The class is Cloneable, so the InternalError branch is not
            // reached.
            o = (GeneralFormatSymbols)super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
        return o;
    }
}
