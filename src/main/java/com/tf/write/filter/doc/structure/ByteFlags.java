/*
 * Pairs a value byte with a flags byte; setValue writes only value.
 */
package com.tf.write.filter.doc.structure;

public final class ByteFlags {
    public byte value;
    public byte flags;

    public ByteFlags()
    {
    }

    public final void setValue(byte a) {
        this.value = a;
    }
}
