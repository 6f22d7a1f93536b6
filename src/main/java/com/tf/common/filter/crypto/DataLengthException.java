package com.tf.common.filter.crypto;

/**
 * Thrown when a buffer is too short for the data a cipher is asked to process.
 */
public class DataLengthException extends IllegalStateException {
    public DataLengthException(String message) {
        super(message);
    }
}
