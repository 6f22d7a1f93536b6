package com.tf.common.i18n;

/**
 * Java charset names for document code pages (RTF \ansicpg).
 */
public final class EncodingUtil {
  private EncodingUtil() {
  }

  /** The Java charset name for a Windows code page, or null for an unknown one. */
  public static String getEncoding(int codePage) {
    return CodePageUtil.getEncoding(codePage);
  }
}
