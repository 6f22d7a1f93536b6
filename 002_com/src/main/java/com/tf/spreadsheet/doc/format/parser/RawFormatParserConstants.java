package com.tf.spreadsheet.doc.format.parser;

/**
 * Token constants of the number-format grammar.
 */
public interface RawFormatParserConstants {
    /** Printable forms of the token kinds, for error reports; none are defined yet. */
    String[] tokenImage = null;
}
