package com.tf.thinkdroid.pdf.pdf;

/**
 * Process-wide engine settings; ErrorLog stays silent while the current settings are quiet.
 */
public final class GlobalSettings {
   public static GlobalSettings current = null;
   private boolean quiet;

   public GlobalSettings(boolean quiet) {
      this.quiet = quiet;
   }

   public final boolean isQuiet() {
      return this.quiet;
   }
}
