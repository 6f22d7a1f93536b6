/*
 * Format entry wrapping a FormatRecord. Copies call fill.copy(), so fill must be non-null to copy,
 * and equality, inherited from Format2, compares only the type.
 */
package com.tf.spreadsheet.doc.format;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ObjectFormat extends Format2 {
    private FormatRecord fill;

    public ObjectFormat(byte type, FormatRecord fill) {
        super(type);
        this.fill = fill;
    }

    private ObjectFormat duplicate() {
        return new ObjectFormat(this.type, this.fill.copy());
    }

    public final FormatRecord getFill() {
        return this.fill;
    }

    @Override
    public final Format2 copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        return this.duplicate();
    }
}
