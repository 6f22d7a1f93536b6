/*
 * An unchecked exception type, built with or without a detail message.
 */
package com.tf.spreadsheet.doc.format;

public class FormatException extends RuntimeException {
    public FormatException() {
    }

    public FormatException(String message) {
        super(message);
    }
}
