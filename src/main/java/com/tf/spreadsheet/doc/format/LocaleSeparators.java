package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;

import java.util.Hashtable;
import java.util.Locale;

/**
 * LocaleSeparators is a container class for carrying localized symbols, the decimal point,
 * group Separator, formula argument separator, array row and column separator and currency
 * symbols. Each locale specific symbols are maintained through external bundle storage, the
 * LocaleElements bundle.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class LocaleSeparators {

  /** The Constant localeCache. */
  private static final Hashtable localeCache = new Hashtable(3);

  /** The group Separator. */
  private char groupingSeparator;

  /** The decimal Separator. */
  private char decimalSeparator;

  /** Locale sensitive formula argument separator. */
  private char formulaArgSeparator;

  /** Locale sensitive array row separator. */
  private char formulaArrayRowSeparator;

  /** Locale sensitive array column separator. */
  private char formulaArrayColSeparator;

  /** Locale sensitive array open symbol. */
  private char formulaArrayOpen;

  /** The currency char. */
  private char currencyChar;

  /** The currency symbol. */
  private String currencySymbol;

  /** The currency prefixed. */
  private boolean currencyPrefixed;

  /**
   * Constructs a new LocaleSeparators built from a runtime locale.
   */
  public LocaleSeparators() {
    loadElements(LocaleUtils.getLocale());
  }

  /**
   * Constructs a new LocaleSeparators built from a given locale.
   * 
   * @param locale the locale
   */
  public LocaleSeparators(Locale locale) {
    loadElements(locale);
  }

  /**
   * Loads locale sensitive NumberElements from a Resource Bundle [LocaleElements????.bundle].
   */
  private void loadElements(Locale locale) {

    String[][] elements = null;
    // The cache is shared by all instances and keyed by locale, and the class lock makes each
    // locale load once. Row 0 holds number elements, row 1 formula elements and row 2 currency
    // elements.
    synchronized (LocaleSeparators.class) {
      elements = (String[][])localeCache.get(locale);
      if (elements == null) {
        elements = new String[3][];
        com.tf.common.util.LocalizedBundle localeElementsBundle =
            com.tf.common.util.LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.locale.LocaleElements", //$NON-NLS-1$
                2,
                locale, LocaleSeparators.class.getClassLoader());
        elements[0] = localeElementsBundle.getArray("NumberElements"); //$NON-NLS-1$
        elements[2] = localeElementsBundle.getArray("CurrencyElements"); //$NON-NLS-1$
        // This is an identity check. Only the Locale.ENGLISH constant takes formula elements from
        // its own bundle; any other locale, even an equal one, takes them from the UI locale.
        if (locale == Locale.ENGLISH) {
          elements[1] = localeElementsBundle.getArray("FormulaElements"); //$NON-NLS-1$
        } else {
          localeElementsBundle =
              com.tf.common.util.LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.locale.LocaleElements", //$NON-NLS-1$
                  2, LocaleUtils.getUiLocale(),
                  LocaleSeparators.class.getClassLoader());
          elements[1] = localeElementsBundle.getArray("FormulaElements"); //$NON-NLS-1$
        }
        // Cached formula elements reflect the UI locale at first load and are not refreshed for
        // that locale afterwards.
        localeCache.put(locale, elements);
      }
    }

    String[] numberElements = elements[0];
    String[] formulaElements = elements[1];
    String[] currencyElements = elements[2];

    // Every element read with charAt(0) must be non-empty, or StringIndexOutOfBoundsException is
    // thrown.
    decimalSeparator = numberElements[0].charAt(0);
    groupingSeparator = numberElements[1].charAt(0);

    formulaArgSeparator = formulaElements[0].charAt(0);
    formulaArrayRowSeparator = formulaElements[1].charAt(0);
    // The formula layout is [0] argument, [1] row, [2] array open, [3] column; the column
    // separator comes after the open symbol.
    formulaArrayColSeparator = formulaElements[3].charAt(0);
    formulaArrayOpen = formulaElements[2].charAt(0);

    currencySymbol = currencyElements[0];
    currencyChar = currencyElements[1].charAt(0);
    // Only the exact value "t" means prefixed; any other value means not prefixed.
    currencyPrefixed = currencyElements[2].equals("t"); //$NON-NLS-1$
  }

  /**
   * Gets the grouping Separator.
   */
  public final char getGroupingSeparator() {
    return groupingSeparator;
  }

  /**
   * Returns true if separators locale sensitive symbols match to this locale sensitive symbols.
   * 
   * @param separators the separators
   * @return true, if successful
   */
  public final boolean matchesSeparators(LocaleSeparators separators) {
    // The grouping separator, array open symbol and currency fields are not compared.
    return (decimalSeparator == separators.decimalSeparator
        && formulaArgSeparator == separators.formulaArgSeparator
        && formulaArrayRowSeparator == separators.formulaArrayRowSeparator && formulaArrayColSeparator == separators.formulaArrayColSeparator);
  }

  /**
   * Gets the decimal Separator.
   * 
   * @return the decimal Separator
   */
  public final char getDecimalSeparator() {
    return decimalSeparator;
  }

  /**
   * Gets the formula argument separator.
   * 
   * @return the formula argument separator
   */
  public final char getFormulaArgSeparator() {
    return formulaArgSeparator;
  }

  /**
   * Gets the formula array row separator.
   * 
   * @return the formula array row separator
   */
  public final char getFormulaArrayRowSeparator() {
    return formulaArrayRowSeparator;
  }

  /**
   * Gets the formula array column separator.
   * 
   * @return the formula array column separator
   */
  public final char getFormulaArrayColSeparator() {
    return formulaArrayColSeparator;
  }

  /**
   * Gets the formula array open.
   * 
   * @return the formula array open
   */
  public final char getFormulaArrayOpen() {
    return formulaArrayOpen;
  }

  /**
   * Gets the currency char.
   * 
   * @return the currency char
   */
  public final char getCurrencyChar() {
    return currencyChar;
  }

  /**
   * Gets the currency symbol.
   * 
   * @return the currency symbol
   */
  public final String getCurrencySymbol() {
    return currencySymbol;
  }

  /**
   * Checks if is currency prefixed.
   * 
   * @return true, if is currency prefixed
   */
  public final boolean isCurrencyPrefixed() {
    return currencyPrefixed;
  }
}
