package com.tf.spreadsheet.doc.format.parser;

/**
 * Thrown by RawFormatParser to end a lookahead scan early once it has matched.
 */
final class RawFormatParser$LookaheadSuccess extends Error {
    private static final long serialVersionUID = 1L;

    RawFormatParser$LookaheadSuccess(byte unused) {
        super(null, null, false, false);
    }
}
