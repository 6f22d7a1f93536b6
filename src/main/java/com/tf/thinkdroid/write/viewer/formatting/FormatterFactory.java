/*
 * create compares a local mode, read from MODE_AUTO, with the three public, non-final mode fields;
 * with their declared values it returns a Formatter2.
 */
package com.tf.thinkdroid.write.viewer.formatting;

public final class FormatterFactory {
   public static int MODE_DEFAULT = 0;
   public static int MODE_ALTERNATE = 1;
   public static int MODE_AUTO = 2;

   public static Formatter3 create() {
      int mode = FormatterFactory.MODE_AUTO;
      return (mode == MODE_DEFAULT?new DefaultFormatter():
                ((mode != FormatterFactory.MODE_AUTO && mode != MODE_ALTERNATE)?(new DefaultFormatter()):(new Formatter2())));

   }
}
