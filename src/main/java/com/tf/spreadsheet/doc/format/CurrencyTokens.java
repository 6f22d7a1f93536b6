package com.tf.spreadsheet.doc.format;

/**
 * Tokens written into an English format code for currency: the escaped dollar sign and the
 * locale currency placeholder.
 */
final class CurrencyTokens {
    static final String[] tokens = {"\\$", "[$]"};

    private CurrencyTokens() {
    }
}
