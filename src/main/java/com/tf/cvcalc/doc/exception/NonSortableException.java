/*
 * An unchecked exception whose message is the reason it is given.
 */
package com.tf.cvcalc.doc.exception;

public class NonSortableException extends RuntimeException {
    public NonSortableException(String reason) {
        super(reason);
    }
}
