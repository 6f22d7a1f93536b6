/*
 * Format entry carrying one int value next to its type; copy and clone return a new instance with
 * both.
 */
package com.tf.spreadsheet.doc.format;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class IntFormat extends Format2 {
    private int value;

    public IntFormat(byte type, int value) {
        super(type);
        this.value = value;
    }

    private IntFormat duplicate() {
        return new IntFormat(this.type, this.value);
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
        // Equal only when the types match and the int values are the same.
        return super.equals(obj) && ((IntFormat) obj).value == this.value;
    }
}
