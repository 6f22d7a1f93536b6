/*
 * Reports whether the code runs on Dalvik, as PlatformInfo decides.
 */
package com.tf.common.util;

public final class PlatformUtil {
  private PlatformUtil() {
  }

  public static boolean isDalvik() {
    return PlatformInfo.isDalvik();
  }
}
