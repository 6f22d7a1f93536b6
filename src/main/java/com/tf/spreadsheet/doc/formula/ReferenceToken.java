package com.tf.spreadsheet.doc.formula;

/**
 * A value that stands for an error or a reference in a formula result: it carries an error type
 * (NULL, DIV/0, VALUE, REF, NAME, NUM, N/A as 0 to 6), its BIFF code and its display text.
 */
public interface ReferenceToken extends Comparable {
    byte getErrorType();

    byte getErrorCode();

    String getErrorText();

    /** The error type, as function errors report it. */
    default byte getError() {
        return getErrorType();
    }

    /** Errors sort by their code. */
    default int getSortKey() {
        return getErrorCode();
    }
}
