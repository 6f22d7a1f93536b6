/*
 * A checked exception, with or without a message.
 */
package com.tf.thinkdroid.pdf.pdf;

public class PDFIOException extends Exception {
   public PDFIOException() {
   }

   public PDFIOException(String message) {
      super(message);
   }
}
