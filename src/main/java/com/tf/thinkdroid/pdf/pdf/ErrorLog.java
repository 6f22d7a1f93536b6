/*
 * Prints error messages to standard error unless the current global settings ask for quiet, adding
 * the code when it is zero or more; log and error only delegate to report.
 */
package com.tf.thinkdroid.pdf.pdf;

public final class ErrorLog {
   public static boolean failed = false;

   public static void report(int code, String descr) {
      if(GlobalSettings.current == null || !GlobalSettings.current.isQuiet()) {
         if(code >= 0) {
            System.err.print("Error (" + code + "): ");
         } else {
            System.err.print("Error: ");
         }

         System.err.println(descr);
      }
   }

   public static void log(int code, String descr) {
      report(code, descr);
   }

   public static void error(int code, String descr) {
      report(code, descr);
   }
}
