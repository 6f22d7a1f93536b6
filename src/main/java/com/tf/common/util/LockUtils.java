package com.tf.common.util;

/**
 * Whether the platform can take file locks through FileChannel.
 */
public final class LockUtils {
  private LockUtils() {
  }

  /** Windows 9x has no byte-range locks; every other platform the code runs on has them. */
  public static boolean isLockSupported() {
    return !PlatformInfo.isWindows9x();
  }
}
