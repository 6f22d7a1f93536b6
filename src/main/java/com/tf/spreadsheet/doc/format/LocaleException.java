/*
 * An unchecked exception whose only constructor takes a detail message.
 */
package com.tf.spreadsheet.doc.format;

public class LocaleException extends RuntimeException {
    public LocaleException(String message) {
        super(message);
    }
}
