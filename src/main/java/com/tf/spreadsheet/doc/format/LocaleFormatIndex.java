package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;

import java.util.Locale;

/**
 * LocaleFormatIndex holds built-in format indexes for each locale and platform, and provides a
 * method to find the appropriate index for the current locale.
 */
public final class LocaleFormatIndex {
  /** Locale Code */
  private static final String[] localeCodes = { "en", "ko", "ja", "zh_CN", "zh_TW", "pt_BR", "it",
      "tr", "en_GB", "en_AU", "pl", "is", "es", "es_MX", "fr", "iw_IL", "ar_SA", "de" };

  /*
   * One row per locale code, one column per platform.
   */
  private static final int[][] primaryFormatIds = { { 10, 10, 10, 10, 10 },// A1 en
      { 11, 11, 11, 11, 11 },// A1 ko
      { 11, 11, 11, 11, 11 },// A1 ja
      { 12, 12, 12, 12, 12 },// A1 zh_CN
      { 12, 12, 12, 12, 12 },// A1 zh_TW
      { 10, 10, 10, 10, 10 },// A1 pt_BR
      { 10, 10, 10, 10, 10 },// A1 it
      { 10, 10, 10, 10, 10 },// A1 tr
      { 10, 10, 10, 10, 10 },// A1 en_GB
      { 10, 10, 10, 10, 10 },// A1 en_AU
      { 10, 10, 10, 10, 10 },// A1 pl
      { 10, 10, 10, 10, 10 },// A1 is
      { 10, 10, 10, 10, 10 },// A1 es
      { 10, 10, 10, 10, 10 },// A1 es_MX
      { 10, 10, 10, 10, 10 },// A1 fr
      { 10, 10, 10, 10, 10 },// A1 iw_IL
      { 10, 10, 10, 10, 10 },// A1 ar_SA
      { 10, 10, 10, 10, 10 },// A1 de
  };
  /**
   * Rows follow the order of localeCodes, so adding a locale code means adding a row at the same
   * position in every table.
   */
  private static final int[][] secondaryFormatIds = { { 16, 16, 15, 16, 17 },// A2 en
      { 23, 23, 14, 14, 17 },// A2 ko
      { 17, 17, 16, 16, 16 },// A2 ja
      { 23, 23, 23, 23, 17 },// A2 zh_CN
      { 25, 25, 25, 25, 17 },// A2 zh_TW
      { 16, 16, 15, 16, 17 },// A2 pt_BR
      { 16, 16, 15, 16, 17 },// A2 it
      { 16, 16, 15, 16, 17 },// A2 tr
      { 16, 16, 15, 16, 17 },// A2 en_GB
      { 16, 16, 15, 16, 17 },// A2 en_AU
      { 16, 16, 15, 16, 17 },// A2 pl
      { 16, 16, 15, 16, 17 },// A2 is
      { 16, 16, 15, 16, 17 },// A2 es
      { 16, 16, 15, 16, 17 },// A2 es_MX
      { 16, 16, 15, 16, 17 },// A2 fr
      { 16, 16, 15, 16, 17 },// A2 iw_IL
      { 16, 16, 15, 16, 17 },// A2 ar_SA
      { 16, 16, 15, 16, 17 },// A2 de
  };
  private static final int[][] tertiaryFormatIds = { { 16, 16, 15, 15, 17 },// A3 en
      { 21, 21, 14, 14, 17 },// A3 ko
      { 17, 17, 16, 16, 17 },// A3 ja
      { 23, 23, 23, 23, 17 },// A3 zh_CN
      { 25, 25, 25, 25, 17 },// A3 zh_TW
      { 16, 16, 15, 16, 17 },// A3 pt_BR
      { 16, 16, 15, 16, 17 },// A3 it
      { 16, 16, 15, 16, 17 },// A3 tr
      { 16, 16, 15, 16, 17 },// A3 en_GB
      { 16, 16, 15, 16, 17 },// A3 en_AU
      { 16, 16, 15, 16, 17 },// A3 pl
      { 16, 16, 15, 16, 17 },// A3 is
      { 16, 16, 15, 16, 17 },// A3 es
      { 16, 16, 15, 16, 17 },// A3 es_MX
      { 16, 16, 15, 16, 17 },// A3 fr
      { 16, 16, 15, 16, 17 },// A3 iw_IL
      { 16, 16, 15, 16, 17 },// A3 ar_SA
      { 16, 16, 15, 16, 17 },// A3 de
  };

  /**
   * Returns the format id used for the current locale and platform.
   */
  public static final int getFormatId() {
    // Platform is the column index: 0 and 1 are OS type 1 (0 only on Windows 9x), 3 is Mac OS X, 4
    // is Linux and 2 is any other system.
    int platform = 0;
    int idx = 0;
    boolean findGotData = false;
    String localeCode = "EN"; //$NON-NLS-1$

    Locale locale = LocaleUtils.getSystemLocale();
    // Each pass maps the system locale to localeCode and compares it with localeCodes[idx]; the
    // first equal entry stops the loop, so idx is then the row for that locale.
    for (idx = 0; idx < localeCodes.length; idx++) {
      if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
        localeCode = "ko"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
          && locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
        localeCode = "zh_CN"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())
          && locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
        localeCode = "zh_TW"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
        localeCode = "ja"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("pt") && locale.getCountry().equals("BR")) { //$NON-NLS-1$ //$NON-NLS-2$
        localeCode = "pt_BR"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals(Locale.ITALY.getLanguage())) {
        localeCode = "it"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("tr")) { //$NON-NLS-1$
        localeCode = "tr"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("en") && locale.getCountry().equals("GB")) { //$NON-NLS-1$ //$NON-NLS-2$
        localeCode = "uk"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("en") && locale.getCountry().equals("AU")) { //$NON-NLS-1$ //$NON-NLS-2$
        localeCode = "au"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("pl")) { //$NON-NLS-1$
        localeCode = "pl"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("is")) { //$NON-NLS-1$
        localeCode = "is"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("es")) { //$NON-NLS-1$
        localeCode = "es"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("es") && locale.getCountry().equals("MX")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        localeCode = "es_MX"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("fr")) { //$NON-NLS-1$
        localeCode = "fr"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("iw") && locale.getCountry().equals("IL")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        localeCode = "iw_IL"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("ar") && locale.getCountry().equals("SA")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        localeCode = "ar_SA"; //$NON-NLS-1$
      } else if (locale.getLanguage().equals("de")) { //$NON-NLS-1$
        localeCode = "de"; //$NON-NLS-1$
      }
      if (localeCode.equals(localeCodes[idx])) {
        findGotData = true;
        break;
      }
    }

    // No entry matched, for example a locale outside the list, whose localeCode stays "EN" and
    // never equals the lower-case "en" entry. Row 0, the "en" row, is used instead.
    if (findGotData == false) {
      idx = 0;
    }
    // This must produce a value from 0 to 4, because every table row holds exactly five platform
    // columns.
    if (com.tf.common.util.PlatformInfo.getOsType() == 1) {
      if (com.tf.common.util.PlatformInfo.isWindows9x()) {
        platform = 0;
      } else {
        platform = 1;
      }
    } else {
      if (com.tf.common.util.PlatformInfo.isMacOsXVariant()) {
        platform = 3;
      } else if (com.tf.common.util.PlatformInfo.isLinux()) {
        platform = 4;
      } else {
        platform = 2;
      }
    }

    // For example, a Korean system locale gives row 1, and primaryFormatIds[1][platform] is 11 on
    // every platform.
    int strId = primaryFormatIds[idx][platform];

    return strId;
  }
}
