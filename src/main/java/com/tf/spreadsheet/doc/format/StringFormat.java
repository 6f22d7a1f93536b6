/*
 * Format entry carrying a text value next to its type; copies share the same String.
 */
package com.tf.spreadsheet.doc.format;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class StringFormat extends Format2 {
    private String text;

    public StringFormat(byte type, String text) {
        super(type);
        this.text = text;
    }

    private StringFormat duplicate() {
        return new StringFormat(this.type, this.text);
    }

    @Override
    public final Format2 copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        return this.duplicate();
    }

    @Override
    public final boolean equals(Object obj) {
        // The other entry's text must be non-null, so an entry with null text equals nothing, not
        // even itself.
        return super.equals(obj) && ((StringFormat) obj).text != null && ((StringFormat) obj).text.equals(this.text);
    }
}
