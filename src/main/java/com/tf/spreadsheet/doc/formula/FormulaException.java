package com.tf.spreadsheet.doc.formula;

/**
 * A formula text that could not be compiled: the message to show and the span of the text
 * (start and end offsets) that holds the error.
 */
public class FormulaException extends RuntimeException {
    public final int errorStart;
    public final int errorEnd;
    public final Object detail;

    public FormulaException(Throwable cause, String message, int start, int end, Object detail) {
        super(message, cause);
        this.errorStart = start;
        this.errorEnd = end;
        this.detail = detail;
    }
}
