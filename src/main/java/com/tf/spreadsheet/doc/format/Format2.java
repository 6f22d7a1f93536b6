/*
 * Base of typed format values: every subclass carries a one-byte type, clone delegates to copy,
 * equality checks only the type, and compareTo orders by ascending type.
 */
package com.tf.spreadsheet.doc.format;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class Format2 implements Cloneable, Comparable {
    byte type;

    public Format2(byte type) {
        this.type = type;
    }

    public abstract Format2 copy();

    public final byte getType() {
        return this.type;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public int compareTo(Object o) {
        Format2 format = (Format2)o;
        // Returns 1, -1 or 0 by comparing types, e.g. this type 3 against 5 gives -1.
        return format.type < this.type ? 1 : (format.type > this.type ? -1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Format2 && ((Format2)o).type == this.type;
    }
}
