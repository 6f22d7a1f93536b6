/*
 * Pattern format with an extra subtype byte; copyPattern, copy and clone all return a
 * SubtypeFormat with a copied brush and the same subtype.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.Dimension2;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SubtypeFormat extends PatternFormat {
    public byte subtype;

    public SubtypeFormat(byte type, Dimension2 dim, byte subtype) {
        super(type, dim);
        this.subtype = subtype;
    }

    private SubtypeFormat duplicate() {
        return new SubtypeFormat(this.type, this.brush.copy(), this.subtype);
    }

    @Override
    public final PatternFormat copyPattern() {
        return this.duplicate();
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
    public final boolean equals(Object o1) {
        // Adds a subtype match to PatternFormat's type, brush kind and index checks.
        return super.equals(o1) && ((SubtypeFormat) o1).subtype == this.subtype;
    }
}
