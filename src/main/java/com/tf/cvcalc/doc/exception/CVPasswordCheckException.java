package com.tf.cvcalc.doc.exception;

/**
 * An encrypted document needs a password before it can be loaded.
 */
public class CVPasswordCheckException extends RuntimeException {
    public CVPasswordCheckException() {
    }
}
