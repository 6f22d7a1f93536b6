/*
 * Checked exception for input that does not match the expected format, with or without a message.
 */
package com.tf.write.filter;

public class InvalidFormatException extends Exception {
    public InvalidFormatException() {
    }

    public InvalidFormatException(String message) {
        super(message);
    }
}
