/*
 * Decodes one fixed 16-byte record at a given position: three 4-byte unsigned values, a flags byte
 * and three padding bytes. Nothing is returned, so a caller reading records in sequence must
 * advance its own position by 16.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class FormatHeader {

    public int offset;

    /** The flags byte */
    public short flags;

    private int startOffset;

    private int endOffset;

    /** 3 bytes padding */
    private byte[] padding = new byte[3];

    /**
     * Reads a structure
     * 
     * @param strReader
     * @param pos
     */
    public final void read(final StructReader strReader, int pos) {

        // Each unsigned 32-bit value is narrowed to int, so a stored value above Integer.MAX_VALUE
        // ends up negative in these fields.
        this.offset = (int) strReader.readUnsignedInt(pos);
        pos += 4;

        this.startOffset = (int) strReader.readUnsignedInt(pos);
        pos += 4;
        this.endOffset = (int) strReader.readUnsignedInt(pos);
        pos += 4;

        // An unsigned byte (0 to 255) always fits in a short.
        this.flags = (short) strReader.readUnsignedByte(pos);
        pos++;

        for (int i = 0; i < padding.length; i++) {
            padding[i] = (byte) strReader.readUnsignedByte(pos++);
        }

    }
}
