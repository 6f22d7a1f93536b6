package com.tf.common.i18n;

import java.util.HashMap;
import java.util.Locale;

/**
 * Windows code pages and the Java charsets that decode them.
 */
public final class CodePageUtil {
  private static final HashMap<Integer, String> ENCODINGS = new HashMap<Integer, String>();
  /** Windows font charset ids (RTF \fcharset, LOGFONT lfCharSet) to their code pages. */
  private static final HashMap<Integer, Integer> CHARSET_PAGES = new HashMap<Integer, Integer>();

  static {
    ENCODINGS.put(437, "Cp437");
    ENCODINGS.put(850, "Cp850");
    ENCODINGS.put(874, "MS874");
    ENCODINGS.put(932, "MS932");
    ENCODINGS.put(936, "MS936");
    ENCODINGS.put(949, "MS949");
    ENCODINGS.put(950, "MS950");
    ENCODINGS.put(1200, "UTF-16LE");
    for (int cp = 1250; cp <= 1258; cp++) {
      ENCODINGS.put(cp, "Cp" + cp);
    }
    ENCODINGS.put(1361, "x-Johab");
    ENCODINGS.put(10000, "x-MacRoman");
    ENCODINGS.put(20127, "US-ASCII");
    ENCODINGS.put(20932, "EUC-JP");
    ENCODINGS.put(28591, "ISO-8859-1");
    ENCODINGS.put(50220, "ISO-2022-JP");
    ENCODINGS.put(51949, "EUC-KR");
    ENCODINGS.put(54936, "GB18030");
    ENCODINGS.put(65001, "UTF-8");

    CHARSET_PAGES.put(0, 1252);     // ANSI
    CHARSET_PAGES.put(2, 28591);    // Symbol
    CHARSET_PAGES.put(77, 10000);   // Mac
    CHARSET_PAGES.put(128, 932);    // Shift-JIS
    CHARSET_PAGES.put(129, 949);    // Hangul
    CHARSET_PAGES.put(130, 1361);   // Johab
    CHARSET_PAGES.put(134, 936);    // GB2312
    CHARSET_PAGES.put(136, 950);    // Big5
    CHARSET_PAGES.put(161, 1253);   // Greek
    CHARSET_PAGES.put(162, 1254);   // Turkish
    CHARSET_PAGES.put(163, 1258);   // Vietnamese
    CHARSET_PAGES.put(177, 1255);   // Hebrew
    CHARSET_PAGES.put(178, 1256);   // Arabic
    CHARSET_PAGES.put(186, 1257);   // Baltic
    CHARSET_PAGES.put(204, 1251);   // Cyrillic
    CHARSET_PAGES.put(222, 874);    // Thai
    CHARSET_PAGES.put(238, 1250);   // Eastern European
    CHARSET_PAGES.put(255, 437);    // OEM
  }

  private CodePageUtil() {
  }

  /**
   * The Java charset name for a Windows code page, or null for an unknown one. Values below 256
   * are font charset ids (the font table passes \fcharset); 1 (DEFAULT_CHARSET) is the default
   * code page.
   */
  public static String getEncoding(int codePage) {
    if (codePage == 1) {
      codePage = getDefaultCodePage();
    } else if (codePage >= 0 && codePage < 256) {
      Integer cp = CHARSET_PAGES.get(codePage);
      if (cp == null) {
        return null;
      }
      codePage = cp.intValue();
    }
    return ENCODINGS.get(codePage);
  }

  /** The ANSI code page of the default locale. */
  public static int getDefaultCodePage() {
    Locale locale = Locale.getDefault();
    String lang = locale.getLanguage();
    String country = locale.getCountry();
    if ("ko".equals(lang)) {
      return 949;
    }
    if ("ja".equals(lang)) {
      return 932;
    }
    if ("zh".equals(lang)) {
      return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? 950 : 936;
    }
    if ("th".equals(lang)) {
      return 874;
    }
    if ("pl".equals(lang) || "cs".equals(lang) || "sk".equals(lang) || "hu".equals(lang)
        || "ro".equals(lang) || "hr".equals(lang) || "sl".equals(lang) || "sq".equals(lang)) {
      return 1250;
    }
    if ("ru".equals(lang) || "uk".equals(lang) || "bg".equals(lang) || "be".equals(lang)
        || "sr".equals(lang) || "mk".equals(lang)) {
      return 1251;
    }
    if ("el".equals(lang)) {
      return 1253;
    }
    if ("tr".equals(lang)) {
      return 1254;
    }
    if ("he".equals(lang) || "iw".equals(lang)) {
      return 1255;
    }
    if ("ar".equals(lang) || "fa".equals(lang) || "ur".equals(lang)) {
      return 1256;
    }
    if ("lt".equals(lang) || "lv".equals(lang) || "et".equals(lang)) {
      return 1257;
    }
    if ("vi".equals(lang)) {
      return 1258;
    }
    return 1252;
  }
}
