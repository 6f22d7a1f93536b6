package com.tf.common.i18n;

/**
 * The font slot Word and RTF pick for a character: 0 ASCII, 1 high-ANSI, 4 East Asian,
 * 5 complex script, 6 symbol (private use area).
 */
public final class CharTypeUtil {
  public static final byte ASCII = 0;
  public static final byte HIGH_ANSI = 1;
  public static final byte EAST_ASIAN = 4;
  public static final byte COMPLEX = 5;
  public static final byte SYMBOL = 6;

  private CharTypeUtil() {
  }

  public static byte getCharType(char c) {
    if (c < 0x80) {
      return ASCII;
    }
    if (c >= 0xE000 && c <= 0xF8FF) {
      return SYMBOL;
    }
    switch (ScriptUtils.getScriptType(c)) {
      case ScriptUtils.EAST_ASIAN:
        return EAST_ASIAN;
      case ScriptUtils.COMPLEX:
        return COMPLEX;
      default:
        return HIGH_ANSI;
    }
  }
}
