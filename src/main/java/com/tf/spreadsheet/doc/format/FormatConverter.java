package com.tf.spreadsheet.doc.format;

/** Holds the formatter whose format codes it converts. */
final class FormatConverter {
    private final LocaleFormatter owner;

    FormatConverter(LocaleFormatter owner) {
        this.owner = owner;
    }
}
