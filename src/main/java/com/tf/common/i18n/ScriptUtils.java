/*
 * Classifies a char by its Unicode block into one of three byte codes; CharTypeUtil and
 * CharClassifier build their own classes on this result. Only the blocks listed count as East
 * Asian or complex.
 */
package com.tf.common.i18n;

/**
 * The script class of a character, as the text model groups runs: 0 Latin and other simple
 * scripts, 1 East Asian, 2 complex (right-to-left, Thai, Indic).
 */
public final class ScriptUtils {
  public static final byte LATIN = 0;
  public static final byte EAST_ASIAN = 1;
  public static final byte COMPLEX = 2;

  private ScriptUtils() {
  }

  public static byte getScriptType(char c) {
    Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
    // Unassigned code points have no block and are treated as Latin.
    if (block == null) {
      return LATIN;
    }
    // Example: U+AC00, a Hangul syllable, gives EAST_ASIAN, and so does a fullwidth Latin letter.
    if (block == Character.UnicodeBlock.HANGUL_SYLLABLES || block == Character.UnicodeBlock.HANGUL_JAMO
        || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO || block == Character.UnicodeBlock.HIRAGANA
        || block == Character.UnicodeBlock.KATAKANA || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
        || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || block == Character.UnicodeBlock.BOPOMOFO) {
      return EAST_ASIAN;
    }
    if (block == Character.UnicodeBlock.ARABIC || block == Character.UnicodeBlock.HEBREW
        || block == Character.UnicodeBlock.THAI || block == Character.UnicodeBlock.DEVANAGARI
        || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A
        || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B) {
      return COMPLEX;
    }
    // Everything else, such as 'é' or Cyrillic, is LATIN.
    return LATIN;
  }
}
