package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;

import java.util.Hashtable;
import java.util.Locale;

/**
 * LocaleFormatStrings class maintains internal format strings for a running locale.
 */
public class LocaleFormatStrings {
  /** The Constant formatCache. */
  private static final Hashtable formatCache = new Hashtable(3);

  /** The format strings. */
  private String[] formatStrings;

  /** Constructs a LocaleFormatStrings for the current running locale, loading it from the bundle
   * if it is not cached yet. */
  public LocaleFormatStrings() {
    loadFormatStrings(LocaleUtils.getLocale());
  }

  /** Loads format strings for a given locale from the cache or the bundle. */
  private void loadFormatStrings(Locale locale) {
    String[] formats = null;

    // The cache is shared by all instances, so instances for the same locale share one array.
    synchronized (LocaleFormatStrings.class) {
      formats = (String[])formatCache.get(locale);
      formatStrings = formats;
      if (formats == null) {
        com.tf.common.util.LocalizedBundle internalFormat =
            com.tf.common.util.LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.locale.InternalFormat", //$NON-NLS-1$
                locale, getClass().getClassLoader());
        int formatStringCount =
            Integer.parseInt(internalFormat.getString("formatStringCount"));//$NON-NLS-1$
        formats = new String[formatStringCount];
        for (int i = 0; i < formatStringCount; i++) {
          formats[i] = internalFormat.getString("formatString" + i); //$NON-NLS-1$
        }
        formatStrings = formats;
        formatCache.put(locale, formatStrings);
      }
    }
  }

  /** Returns locale sensitive DateFormat. */
  public final String getDateFormat() {
    // Position 8 in the InternalFormat bundle order; the bundle must define at least nine
    // formatString entries.
    return formatStrings[8];
  }

  /** Returns locale sensitive TimeFormat. */
  public final String getTimeFormat() {
    // Position 6 in the same bundle order.
    return formatStrings[6];
  }
}
