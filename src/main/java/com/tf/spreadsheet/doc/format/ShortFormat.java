/*
 * Format entry carrying one short value next to its type; copy and clone make a new instance with
 * the same type and value.
 */
package com.tf.spreadsheet.doc.format;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShortFormat extends Format2 {
    private short value;

    public ShortFormat(byte type, short value) {
        super(type);
        this.value = value;
    }

    private ShortFormat duplicate() {
        return new ShortFormat(this.type, this.value);
    }

    public final short getValue() {
        return this.value;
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
    public final boolean equals(Object o) {
        // Equal only when the types match and the short values are the same.
        return super.equals(o) && ((ShortFormat) o).value == this.value;
    }
}
