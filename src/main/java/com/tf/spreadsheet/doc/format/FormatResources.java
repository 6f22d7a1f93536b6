/*
 * Loads localized string tables once, when the class is initialized, from two bundles that share
 * one base name: a primary bundle for the UI locale and a secondary bundle for the formatting
 * locale. loadStringTable picks the bundle from the key name and splits the bundle's
 * pipe-delimited string into an array. For Arabic and Hebrew formatting locales, some tables are
 * built by concatenating numbered sub-tables. The class's only getter is getFontStyleStrings.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Multi-locale support for spreadsheet formats. Used internally for localizing formats in an open
 * document.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FormatResources {
  /** The Constant builtinFormatCodes. */
  public static final short[] builtinFormatCodes = { 0x6, 0x7, 0x8, 0x9, 0xa, 0xb, 0xc, 0xd, 0xe,
      0xf, 0x10, 0x11, 0x12, 0x14, 0x18, 0x1e, 0x28, 0x30, 0x40, 0x48, 0x58, 0x60, 0x7c,
      127 };

  /** The str table. */
  private static com.tf.common.util.LocalizedBundle primarySt, secondarySt;

  /** The format category. */
  private static String[] formatCategory;

  /** The fmtfraction type. */
  private static String[] fmtfractionType;

  /** The font style string. */
  private static String[] fontStyleString;

  /** The font underline string. */
  private static String[] fontUnderlineString;

  /** The currency symbol table. */
  private static String[] currencySymbolTable;

  /** The dialog message table. */
  private static String[] dialogMessageTable;

  /** The date string table. */
  private static String[] dateStringTable;

  /** The time string table. */
  private static String[] timeStringTable;

  /** The special string table. */
  private static String[] specialStringTable;

  /** * This code for application of multi-locales. */
  static {
    // cnt is the running write position inside a concatenated table. It starts at -1 and is
    // incremented before each store, so the first token lands at index 0.
    int cnt = -1;
    synchronized (FormatResources.class) {
      // primarySt stays null until this block runs, so the tables are loaded at most once.
      if (null == primarySt) {
        // The primary bundle uses the UI locale. loadStringTable reads every key outside its
        // formatting-locale list from it.
        primarySt =
            com.tf.common.util.LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.resources.FontResource", //$NON-NLS-1$
                LocaleUtils.getUiLocale(),
                FormatResources.class.getClassLoader());
        // The secondary bundle uses the formatting locale and serves the date, time, special and
        // formatLocale keys.
        secondarySt =
            com.tf.common.util.LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.resources.FontResource", //$NON-NLS-1$
                LocaleUtils.getLocale(),
                FormatResources.class.getClassLoader());

        // These loads must follow both bundle assignments, because loadStringTable dereferences
        // primarySt or secondarySt.
        formatCategory = loadStringTable("formatCategoryTable"); //$NON-NLS-1$
        fmtfractionType = loadStringTable("formatFractionTypeTable"); //$NON-NLS-1$
        fontStyleString = loadStringTable("fontStyleStringTable"); //$NON-NLS-1$
        fontUnderlineString = loadStringTable("fontUnderlineStringTable"); //$NON-NLS-1$
        currencySymbolTable = loadStringTable("currencySymbolStringTable"); //$NON-NLS-1$
        dialogMessageTable = loadStringTable("dialogMessageStringTable"); //$NON-NLS-1$

        // Arabic concatenates 13 date, 2 time and 3 special sub-tables into arrays of fixed length
        // 36, 7 and 8. The combined token counts must fit those lengths, and any slots left over
        // stay null.
        if (LocaleUtils.getLocale().getLanguage().equals("ar")) {
          dateStringTable = new String[36];
          timeStringTable = new String[7];
          specialStringTable = new String[8];
          String[] data = null;
          // Resetting cnt before each table makes each one start filling at index 0.
          cnt = -1;
          for (int i = 0; i < 13; i++) {
            data = loadStringTable("dateStringTable" + i);
            for (int j = 0; j < data.length; j++) {
              cnt++;
              dateStringTable[cnt] = data[j];
            }
          }
          cnt = -1;
          for (int i = 0; i < 2; i++) {
            data = loadStringTable("timeStringTable" + i);
            for (int j = 0; j < data.length; j++) {
              cnt++;
              timeStringTable[cnt] = data[j];
            }
          }
          cnt = -1;
          for (int i = 0; i < 3; i++) {
            data = loadStringTable("specialStringTable" + i);
            for (int j = 0; j < data.length; j++) {
              cnt++;
              specialStringTable[cnt] = data[j];
            }
          }
        } else if (LocaleUtils.getLocale().getLanguage().equals("iw")) {
          // Hebrew concatenates only the date table, from six sub-tables into 13 slots. The time
          // and special tables are read whole.
          dateStringTable = new String[13];
          String[] data = null;
          cnt = -1;
          for (int i = 0; i < 6; i++) {
            data = loadStringTable("dateStringTable" + i);
            for (int j = 0; j < data.length; j++) {
              cnt++;
              dateStringTable[cnt] = data[j];
            }
          }
          timeStringTable = loadStringTable("timeStringTable");
          specialStringTable = loadStringTable("specialStringTable");

        } else {
          // Every other language reads each whole table from the formatting-locale bundle.
          dateStringTable = loadStringTable("dateStringTable"); //$NON-NLS-1$
          timeStringTable = loadStringTable("timeStringTable"); //$NON-NLS-1$
          specialStringTable = loadStringTable("specialStringTable"); //$NON-NLS-1$
        }
      }
    }
  }

  /**
   * Gets the font style strings.
   * 
   * @return the font style strings
   */
  public static String[] getFontStyleStrings() {
    // Returns the shared static array itself, so any change a caller makes is seen by every later
    // caller.
    return fontStyleString;
  }

  /**
   * Load string table.
   * 
   * @param resourceString the resource string
   * @return the string[]
   */
  private static String[] loadStringTable(final String resourceString) {
    String stTableStr = null;
    String token = null;
    StringTokenizer stringTokenizer = null;
    Vector strVector = null;
    String[] strArray = null;
    boolean resourceBundle = false;

    // Date, time, special and locale tables are read with the formatting locale.
    if (resourceString.equals("dateStringTable") //$NON-NLS-1$
        || resourceString.equals("dateStringTable0") //$NON-NLS-1$
        || resourceString.equals("dateStringTable1") //$NON-NLS-1$
        || resourceString.equals("dateStringTable2") //$NON-NLS-1$
        || resourceString.equals("dateStringTable3") //$NON-NLS-1$
        || resourceString.equals("dateStringTable4") //$NON-NLS-1$
        || resourceString.equals("dateStringTable5") //$NON-NLS-1$
        || resourceString.equals("dateStringTable6") //$NON-NLS-1$
        || resourceString.equals("dateStringTable7") //$NON-NLS-1$
        || resourceString.equals("dateStringTable8") //$NON-NLS-1$
        || resourceString.equals("dateStringTable9") //$NON-NLS-1$
        || resourceString.equals("dateStringTable10") //$NON-NLS-1$
        || resourceString.equals("dateStringTable11") //$NON-NLS-1$
        || resourceString.equals("dateStringTable12") //$NON-NLS-1$
        || resourceString.equals("timeStringTable") //$NON-NLS-1$
        || resourceString.equals("timeStringTable0") //$NON-NLS-1$
        || resourceString.equals("timeStringTable1") //$NON-NLS-1$
        || resourceString.equals("specialStringTable") //$NON-NLS-1$
        || resourceString.equals("specialStringTable0") //$NON-NLS-1$
        || resourceString.equals("specialStringTable1") //$NON-NLS-1$
        || resourceString.equals("specialStringTable2") || resourceString.equals("formatLocale")) { //$NON-NLS-1$ //$NON-NLS-2$
      // The names listed above are routed to the formatting-locale bundle, and every other name
      // goes to the UI-locale bundle.
      resourceBundle = true;
    }
    if (resourceBundle) {
      stTableStr = secondarySt.getString(resourceString);
    } else {
      stTableStr = primarySt.getString(resourceString);
    }

    if (stTableStr != null) {
      strVector = new Vector();
      // StringTokenizer skips empty fields, so "a||b" yields two tokens, not three. That is why an
      // empty entry needs the marker handled below.
      stringTokenizer = new StringTokenizer(stTableStr, "|"); //$NON-NLS-1$
      while (stringTokenizer.hasMoreTokens()) {
        token = stringTokenizer.nextToken();
        strVector.addElement(token);
      }
      strArray = new String[strVector.size()];

      for (int ii = 0; ii < strArray.length; ii++) {
        // The marker "!@#" stands for an empty string. For example, "Bold|!@#|Italic" becomes
        // {"Bold", "", "Italic"}.
        if (((String)strVector.elementAt(ii)).equals("!@#")) {//$NON-NLS-1$
          strArray[ii] = ""; //$NON-NLS-1$
        } else {
          strArray[ii] = (String)strVector.elementAt(ii);
        }
      }
    }
    // Returns null when the bundle string for the key is null.
    return strArray;
  }
}
