/*
 * A checked exception that can only be built with a message.
 */
package com.tf.thinkdroid.pdf.pdf;

public class OpenFileException extends Exception {
   public OpenFileException(String message) {
      super(message);
   }
}
