package com.tf.cvcalc.doc.exception;

/**
 * The password given for an encrypted document was rejected.
 */
public class IllegalPasswordException extends RuntimeException {
    public IllegalPasswordException(String path) {
        super(path);
    }
}
