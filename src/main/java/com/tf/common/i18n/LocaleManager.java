/*
 * Returns the current locale by delegating to LocaleUtils, the JVM default.
 */
package com.tf.common.i18n;

import java.util.Locale;

public final class LocaleManager {
  private LocaleManager() {
  }

  public static Locale getCurrentLocale() {
    return LocaleUtils.getCurrentLocale();
  }
}
