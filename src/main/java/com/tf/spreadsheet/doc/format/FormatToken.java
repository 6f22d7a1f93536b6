package com.tf.spreadsheet.doc.format;

/**
 * One token of a format string, linked to the next in the tokenizer's list.
 */
public class FormatToken {
    public final String text;
    public FormatToken next;

    public FormatToken(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
