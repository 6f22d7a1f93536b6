/*
 * Supplies the display text for the two boolean values, choosing once, when the class loads,
 * between the built-in names and names read from a localized resource bundle. In both arrays index
 * 0 holds the false text and index 1 the true text, and the getters only read those slots.
 */
package com.tf.spreadsheet.doc.formula;

import java.util.Locale;

/**
 * A LogicalValue class which indicate the text for TRUE and FALSE.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LogicalValues {

	public static final String[] DEFAULT_NAMES = {"FALSE", "TRUE"};
	public static String[] localNames;

	static {
        // localized names are loaded from the resource for other languages
        Locale locale = com.tf.common.i18n.LocaleUtils.getLocale();

        // English, Korean, Japanese and Chinese locales use the built-in names without consulting
        // the bundle.
        if ("en".equals(locale.getLanguage()) || "ko".equals(locale.getLanguage()) || "ja".equals(locale.getLanguage()) || "zh".equals(locale.getLanguage())) {
            localNames = DEFAULT_NAMES;
        }
        else {
            try {
                com.tf.common.util.LocalizedBundle lb = com.tf.common.util.LocalizedBundle.getBundle(
                                                                "com.tf.spreadsheet.doc.format.locale.LocaleElements",
                                                                2, locale,
                                                                com.tf.spreadsheet.doc.format.FormatResources.class.getClassLoader());
                String[] names = lb.getArray("LogicalValues");
                // Copying into a new two-slot array keeps only the first two entries of the bundle
                // array.
                localNames = new String[2];
                localNames[0] = names[0];
                localNames[1] = names[1];
            } catch (Exception ex) {
                // Any exception while loading the bundle or copying its entries, such as a bundle
                // array shorter than two, falls back to the defaults, so localNames is always set
                // after class loading.
                localNames = DEFAULT_NAMES;
            }
        }
	}

	public final static synchronized String getTrue() {
		return localNames[1];
	}

	public final static String toText(Boolean value) {
        // A null value throws a NullPointerException here because it is unboxed directly.
        return value.booleanValue() ? getTrue() : getFalse();
    }

	public final static synchronized String getFalse() {
		return localNames[0];
	}

	public final static synchronized String getDefaultTrue() {
        return DEFAULT_NAMES[1];
    }

    public final static synchronized String getDefaultFalse() {
        return DEFAULT_NAMES[0];
    }
}
