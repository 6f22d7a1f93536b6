package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;

import java.util.Locale;

/**
 * FormatSymbols associates with significant symbols for performing basic and primitive format
 * tasks. It provides base symbol sets and localized symbol sets.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormatSymbols {

  /** The general symbols. */
  GeneralFormatSymbols generalSymbols;

  /** The date symbols. */
  DateFormatSymbols dateSymbols;

  /** Decimal symbols of the running locale. */
  DecimalFormatSymbols decimalSymbols;

  /** Locale sensitive symbol table. */
  GeneralFormatSymbols localizedGeneralSymbols;

  /** Locale sensitive symbol table. */
  DateFormatSymbols localizedDateSymbols;

  /** * Construct a class internal symbol table from base symbol sets. */
  public FormatSymbols() {
    // The base sets use an empty locale, so they do not depend on the runtime locale. The decimal
    // and localized sets follow the formatting locale, and the localized general set also takes
    // the UI and system locales.
    Locale loc = new Locale("", ""); //$NON-NLS-1$ //$NON-NLS-2$
    generalSymbols = new GeneralFormatSymbols(loc);
    dateSymbols = new DateFormatSymbols(loc);
    decimalSymbols = new DecimalFormatSymbols(LocaleUtils.getLocale());
    localizedGeneralSymbols = new GeneralFormatSymbols(LocaleUtils.getLocale(), LocaleUtils.getUiLocale(),
        LocaleUtils.getSystemLocale());
    localizedDateSymbols = new DateFormatSymbols(LocaleUtils.getLocale());
  }

  /** appends characters from a given character sequence is until an expecting character is come. */
  static int appendUntil(StringBuffer sb, char[] format, int start, char ch) {
    // Requires start < format.length. format[start] is appended without being checked, so it never
    // ends the scan. Returns the index of the first later ch, which is appended too, or
    // format.length if there is none. For format "\"ab\"c", start 0 and ch '"', this appends
    // "\"ab\"" and returns 3.
    int pos = start;
    sb.append(format[pos++]);
    while (pos < format.length) {
      sb.append(format[pos]);
      if (format[pos] == ch) {
        break;
      }
      pos++;
    }
    return pos;
  }

  /** Detects a beginning character of digit placeholder. */
  static boolean isDigitPlaceholder(char ch) {
    return (ch == '#' || ch == '0' || ch == '?');
  }

  /** Same as appendUntil. */
  static int copyUntil(StringBuffer sb, char[] format, int start, char ch) {
    return appendUntil(sb, format, start, ch);
  }

  /** Keyword names (colors, General) of the formatting locale and in English. */
  final Keywords localKeywords = new Keywords(true);
  final Keywords englishKeywords = new Keywords(false);

  /** Date and time code characters of the formatting locale and in English. */
  final DateChars localDateChars = new DateChars(true);
  final DateChars englishDateChars = new DateChars(false);

  final class Keywords {
    private final boolean local;

    Keywords(boolean local) {
      this.local = local;
    }

    String[] colorNames() {
      return (local ? localizedGeneralSymbols : generalSymbols).getColors();
    }

    String generalName() {
      return (local ? localizedGeneralSymbols : generalSymbols).getGeneral();
    }
  }

  /** Reads the DateElements characters: year, month, day, hour, minute, second, separator. */
  final class DateChars {
    private final boolean local;

    DateChars(boolean local) {
      this.local = local;
    }

    private DateFormatSymbols symbols() {
      return local ? localizedDateSymbols : dateSymbols;
    }

    char yearChar() {
      return symbols().getDateElement0();
    }

    char monthChar() {
      return symbols().getDateElement1();
    }

    char dayChar() {
      return symbols().getDateElement2();
    }

    char hourChar() {
      return symbols().getDateElement3();
    }

    char minuteChar() {
      return symbols().getDateElement4();
    }

    char secondChar() {
      return symbols().getDateElement5();
    }

    char dateSeparator() {
      return symbols().getDateElement6();
    }
  }
}
