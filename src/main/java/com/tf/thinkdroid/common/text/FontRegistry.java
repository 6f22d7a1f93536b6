package com.tf.thinkdroid.common.text;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Locale;

/**
 * The typefaces known under font family names (case ignored), for the text renderers.
 */
public final class FontRegistry {

    private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private FontRegistry() {
    }

    /** Registers the typeface for a family name that has none yet. */
    public static void register(String family, Typeface typeface) {
        register(family, typeface, false);
    }

    /** Registers the typeface for a family name; replace decides whether an earlier one gives way. */
    public static void register(String family, Typeface typeface, boolean replace) {
        if (family == null || typeface == null) {
            return;
        }
        String key = family.toLowerCase(Locale.US);
        synchronized (typefaces) {
            if (replace || !typefaces.containsKey(key)) {
                typefaces.put(key, typeface);
            }
        }
    }

    /** The typeface of a family name, or the platform's own family of that name. */
    public static Typeface getTypeface(String family) {
        if (family == null) {
            return Typeface.DEFAULT;
        }
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(family.toLowerCase(Locale.US));
            if (typeface != null) {
                return typeface;
            }
        }
        return Typeface.create(family, Typeface.NORMAL);
    }
}
