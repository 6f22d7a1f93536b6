package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

/**
 * List style flags
 */
public final class StyleFlags {

    public int length;

    /** bits 0-3 of the flags byte */
    public short level;

    /** bit 4 of the flags byte */
    public short mark;

    /** bit 5 of the flags byte: an extension record follows */
    private short hasExtra;
    
    /** bits 6-7 of the flags byte */
    private short kind;

    /** 3 bytes padding */
    private byte[] padding = new byte[3];

    /** The extension record, read only when hasExtra is set */
    public FontNameEntry extension = null;

    /**
     * Reads a structure
     * 
     * @param strReader
     * @param pos
     * @return position
     */
    public final int read(final StructReader strReader, int pos) {
        // The record starts with 8 fixed bytes: a 32-bit length, the flags byte and three padding
        // bytes. An optional extension follows.
        this.length = (int) strReader.readUnsignedInt(pos);
        pos += 4;

        int intData = strReader.readUnsignedByte(pos);
        pos++;
        // Example: flags 0x35 gives level 5, mark 1, hasExtra 1 and kind 0.
        this.level = (short) (intData & 0xf);
        this.mark = (short) ((intData & 0x10) >> 0x4);
        this.hasExtra = (short) ((intData & 0x20) >> 0x5);
        this.kind = (short) ((intData & 0xc0) >> 0x6);

        for (int i = 0; i < padding.length; i++) {
            padding[i] = (byte) strReader.readUnsignedByte(pos++);
        }

        if (hasExtra == 1) {
            // This reads ahead without moving pos, so the extension reads these same 4 bytes
            // again. 0xFFFFFFFF casts to -1 and means no extension; in that case pos stays just
            // past the padding.
            int lengthBig = (int) strReader.readUnsignedInt(pos);
            if (lengthBig != -1) {
                extension = new FontNameEntry();
                pos = extension.readFrom(strReader, pos);
            }
        }

        return pos;
    }

}
