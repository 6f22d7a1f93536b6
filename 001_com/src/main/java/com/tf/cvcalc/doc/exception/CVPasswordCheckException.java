package com.tf.cvcalc.doc.exception;

public class CVPasswordCheckException extends RuntimeException {
}
