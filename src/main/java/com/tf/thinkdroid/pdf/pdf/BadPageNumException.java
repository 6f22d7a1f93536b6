/*
 * A checked exception, with or without a message, that has no state of its own.
 */
package com.tf.thinkdroid.pdf.pdf;

public class BadPageNumException extends Exception {
   public BadPageNumException() {
   }

   public BadPageNumException(String message) {
      super(message);
   }
}
