/*
 * Reports whether the platform is Windows or Linux by asking PlatformInfo.
 */
package com.tf.common.util;

public final class OSInfo {
  private OSInfo() {
  }

  public static boolean isWin32() {
    return PlatformInfo.isWindows();
  }

  public static boolean isLinux() {
    return PlatformInfo.isLinux();
  }
}
