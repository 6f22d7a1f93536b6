package com.tf.cvcalc.doc.exception;

public class IllegalPasswordException extends RuntimeException {
    public IllegalPasswordException(String arg0) { }
}
