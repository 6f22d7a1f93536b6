/*
 * A checked exception that carries only a message and adds nothing else.
 */
package com.tf.thinkdroid.pdf.pdf;

public class SyntaxException extends Exception {
   public SyntaxException(String message) {
      super(message);
   }
}
