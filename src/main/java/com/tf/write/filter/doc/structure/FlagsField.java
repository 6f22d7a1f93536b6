/*
 * Unpacks a 2-byte index and a 16-bit flag word from a reader.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class FlagsField {
    public int ibstRMark;
    private byte flagA;
    private byte flagB;
    private byte flagC;
    private byte flagD;

    public FlagsField() {
        super();
    }

    /**
     * Reads 4 bytes. ibstRMark passes through a short, so values above 32767 come out negative.
     * The flag word splits into bits 0-6, bit 7, bits 8-14 and bit 15.
     */
    public final void read(StructReader reader, int offset) {
        this.ibstRMark = ((short)reader.readUnsignedShort(offset));
        int bits = reader.readUnsignedShort(offset + 2);
        this.flagA = ((byte)(bits & 127));
        this.flagB = ((byte)((bits & 128) >> 7));
        this.flagC = ((byte)((bits & 32512) >> 8));
        this.flagD = ((byte)((bits & 32768) >> 15));
    }
}
