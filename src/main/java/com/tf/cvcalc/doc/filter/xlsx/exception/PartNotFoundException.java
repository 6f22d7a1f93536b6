package com.tf.cvcalc.doc.filter.xlsx.exception;

/**
 * A part that an OOXML package must contain is missing.
 */
public class PartNotFoundException extends RuntimeException {
    public PartNotFoundException() {
    }

    public PartNotFoundException(String partName) {
        super(partName);
    }
}
