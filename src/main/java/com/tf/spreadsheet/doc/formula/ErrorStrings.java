/*
 * Holds the texts of the seven spreadsheet error values in the fixed order divide-by-zero, N/A,
 * name, null, number, reference and value. A static initializer runs once at class load. For
 * languages other than English, Korean, Japanese and Chinese, it tries to replace the defaults
 * with the "ErrorValues" array of a locale bundle. It always fills localizedErrorChars with
 * description strings from CalcMessages, and the synchronized getters return the String form of
 * each entry.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;
import com.tf.spreadsheet.doc.CalcMessages;
import com.tf.spreadsheet.doc.format.FormatLoader;

import java.util.Locale;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ErrorStrings {
   public static final char[][] DEFAULT_ERROR_CHARS = new char[][]{
      {'#', 'D', 'I', 'V', '/', '0', '!'},
      {'#', 'N', '/', 'A'},
      {'#', 'N', 'A', 'M', 'E', '?'},
      {'#', 'N', 'U', 'L', 'L', '!'},
      {'#', 'N', 'U', 'M', '!'},
      {'#', 'R', 'E', 'F', '!'},
      {'#', 'V', 'A', 'L', 'U', 'E', '!'}
   };
   /**
    * isLocalized compares this reference with DEFAULT_ERROR_CHARS, so it reports true only after
    * the bundle branch finishes without an exception.
    */
   public static char[][] errorChars = DEFAULT_ERROR_CHARS;
   /**
    * Replaced during class initialization with description texts, so after load it no longer
    * refers to the defaults.
    */
   public static char[][] localizedErrorChars = DEFAULT_ERROR_CHARS;
   private static String divZeroText = new String(DEFAULT_ERROR_CHARS[0]);
   private static String naText = new String(DEFAULT_ERROR_CHARS[1]);
   private static String nameErrorText = new String(DEFAULT_ERROR_CHARS[2]);
   private static String nullText = new String(DEFAULT_ERROR_CHARS[3]);
   private static String numText = new String(DEFAULT_ERROR_CHARS[4]);
   private static String refText = new String(DEFAULT_ERROR_CHARS[5]);
   private static String valueText = new String(DEFAULT_ERROR_CHARS[6]);

   public static final synchronized String getDivZeroText() {
      return divZeroText;
   }

   public static final synchronized String getNaText() {
      return naText;
   }

   public static final synchronized String getNameErrorText() {
      return nameErrorText;
   }

   public static final synchronized String getNullText() {
      return nullText;
   }

   public static final synchronized String getNumText() {
      return numText;
   }

   public static final synchronized String getRefText() {
      return refText;
   }

   public static final synchronized String getValueText() {
      return valueText;
   }

   public static final boolean isLocalized() {
      return errorChars != DEFAULT_ERROR_CHARS;
   }

   static {
      Locale currentLocale = LocaleUtils.getLocale();
      // English, Korean, Japanese and Chinese keep the default literals; any other language tries
      // the bundle.
      if (!"en".equals(currentLocale.getLanguage())
         && !"ko".equals(currentLocale.getLanguage())
         && !"ja".equals(currentLocale.getLanguage())
         && !"zh".equals(currentLocale.getLanguage())) {
         try {
            String[] strings = LocalizedBundle.getBundle(
               "com.tf.spreadsheet.doc.format.locale.LocaleElements",
               2,
               currentLocale,
               FormatLoader.class.getClassLoader()
            ).getArray("ErrorValues");
            // The bundle array is read by position, so it needs at least seven entries in the same
            // order as DEFAULT_ERROR_CHARS.
            errorChars = new char[7][];
            errorChars[0] = strings[0].toCharArray();
            errorChars[1] = strings[1].toCharArray();
            errorChars[2] = strings[2].toCharArray();
            errorChars[3] = strings[3].toCharArray();
            errorChars[4] = strings[4].toCharArray();
            errorChars[5] = strings[5].toCharArray();
            errorChars[6] = strings[6].toCharArray();
            // The text fields change only after all seven char arrays are built, so a failure
            // part-way leaves every getter on its default text.
            divZeroText = new String(errorChars[0]);
            naText = new String(errorChars[1]);
            nameErrorText = new String(errorChars[2]);
            nullText = new String(errorChars[3]);
            numText = new String(errorChars[4]);
            refText = new String(errorChars[5]);
            valueText = new String(errorChars[6]);
         } catch (Exception e) {
            // Any exception, such as a missing bundle or a short array, falls back to the default
            // table.
            errorChars = DEFAULT_ERROR_CHARS;
         }
      } else {
         errorChars = DEFAULT_ERROR_CHARS;
      }

      // Built for every locale, regardless of whether the bundle loaded.
      localizedErrorChars = new char[7][];
      localizedErrorChars[0] = CalcMessages.getString("ID_ERR_DESC_DIV").toCharArray();
      localizedErrorChars[1] = CalcMessages.getString("ID_ERR_DESC_NA").toCharArray();
      localizedErrorChars[2] = CalcMessages.getString("ID_ERR_DESC_NAME").toCharArray();
      localizedErrorChars[3] = CalcMessages.getString("ID_ERR_DESC_NULL").toCharArray();
      localizedErrorChars[4] = CalcMessages.getString("ID_ERR_DESC_NUM").toCharArray();
      localizedErrorChars[5] = CalcMessages.getString("ID_ERR_DESC_REF").toCharArray();
      localizedErrorChars[6] = CalcMessages.getString("ID_ERR_DESC_VALUE").toCharArray();
   }
}
