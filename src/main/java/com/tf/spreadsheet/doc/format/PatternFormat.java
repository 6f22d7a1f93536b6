/*
 * Format entry holding a Dimension2 brush; copy and clone both go through copyPattern, which
 * subclasses override, and each copy gets brush.copy().
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.Dimension2;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PatternFormat extends Format2 {
    public Dimension2 brush;

    public PatternFormat(byte type, Dimension2 brush) {
        super(type);
        this.brush = brush;
    }

    public PatternFormat copyPattern() {
        return new PatternFormat(this.type, this.brush.copy());
    }

    @Override
    public Format2 copy() {
        return this.copyPattern();
    }

    @Override
    public Object clone() {
        return this.copyPattern();
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;
        if (super.equals(obj)) {
            PatternFormat other = (PatternFormat) obj;
            // Brush kinds must match, and the index is compared only for kinds 1 and 3, e.g. two
            // kind-2 brushes with different indexes are equal.
            if (other.brush.kind == this.brush.kind && (this.brush.kind != 1 && this.brush.kind != 3 || other.brush.index == this.brush.index)) {
                eq = true;
            }
        }

        return eq;
    }
}
