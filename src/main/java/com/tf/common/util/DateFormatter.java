package com.tf.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the document formats store them: ISO 8601 in UTC, e.g. 2024-05-01T09:30:00Z.
 */
public final class DateFormatter {
  private DateFormatter() {
  }

  public static String format(Date date) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(date);
  }
}
