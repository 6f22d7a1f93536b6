/*
 * Format entry carrying one byte value next to its type; copy and clone both build a new instance
 * with the same type and value.
 */
package com.tf.spreadsheet.doc.format;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ByteFormat extends Format2 {
    private byte value;

    public ByteFormat(byte type, byte value) {
        super(type);
        this.value = value;
    }

    private ByteFormat duplicate() {
        return new ByteFormat(this.type, this.value);
    }

    public final byte getValue() {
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
    public final boolean equals(Object obj) {
        // Equal only when Format2 reports the same type and the byte values match.
        return super.equals(obj) && ((ByteFormat) obj).value == this.value;
    }
}
