package com.tf.common.i18n;

import java.util.Locale;

/**
 * The name of a locale as its own language writes it.
 */
public final class LocaleNameInfo {
  private final Locale locale;

  private LocaleNameInfo(Locale locale) {
    this.locale = locale;
  }

  public static LocaleNameInfo forLocale(Locale locale) {
    return new LocaleNameInfo(locale);
  }

  public String getName() {
    return locale.getDisplayName(locale);
  }
}
