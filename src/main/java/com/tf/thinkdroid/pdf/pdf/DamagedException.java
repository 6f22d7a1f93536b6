/*
 * A checked exception with an optional message and no state of its own.
 */
package com.tf.thinkdroid.pdf.pdf;

public class DamagedException extends Exception {
   public DamagedException() {
   }

   public DamagedException(String message) {
      super(message);
   }
}
