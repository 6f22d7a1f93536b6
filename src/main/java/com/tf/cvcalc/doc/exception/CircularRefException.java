/*
 * An unchecked exception with no message or fields of its own.
 */
package com.tf.cvcalc.doc.exception;

public class CircularRefException extends RuntimeException {
}
