package com.tf.spreadsheet.doc.formula;

/**
 * Thrown when a formula used as a chart label or value cannot be evaluated.
 */
public class LabelFormulaException extends Exception {
    private static final long serialVersionUID = 1L;

    public LabelFormulaException(String message) {
        super(message);
    }

    public LabelFormulaException(Throwable cause) {
        super(cause);
    }
}
