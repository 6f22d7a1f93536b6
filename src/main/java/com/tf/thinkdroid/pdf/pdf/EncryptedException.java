/*
 * Checked exception for an encrypted document, with an optional message.
 */
package com.tf.thinkdroid.pdf.pdf;

public class EncryptedException extends Exception {
   public EncryptedException() {
   }

   public EncryptedException(String message) {
      super(message);
   }
}
