/*
 * A checked exception that carries only a message and has no state of its own.
 */
package com.tf.thinkdroid.pdf.pdf;

public class BadCatalogException extends Exception {
   public BadCatalogException(String message) {
      super(message);
   }
}
