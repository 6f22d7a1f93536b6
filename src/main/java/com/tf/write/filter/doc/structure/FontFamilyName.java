/*
 * Decodes a font entry: a counted UTF-16 name followed by fields at fixed positions.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class FontFamilyName {
    public char[] chars; // font name
    public int ffid;
    public int charset;
    private byte prq;
    private short fTrueType;
    private int ixchSzAlt;


    public FontFamilyName() {
        super();
    }

    /**
     * The name is that many 16-bit units starting at offset+2. The fixed fields always start at
     * offset+20, whatever the length. ffid is sign-extended through a short. prq takes the low 2
     * bits of the next word and fTrueType takes its upper 14 bits.
     */
    public final void read(StructReader reader, int offset) {
        int length = reader.readUnsignedShort(offset);
        int nameOffset = offset + 2;
        this.chars = new char[length];
        int index = 0;
        while(index < length) {
            this.chars[index] = ((char)reader.readUnsignedShort((index * 2 + nameOffset)));
            ++index;
        }

        int pos = offset + 2 + 18;
        this.ffid = (short)reader.readUnsignedShort(pos);
        this.prq = (byte)(reader.readUnsignedShort(pos + 2) & 3);
        this.fTrueType = (short)((reader.readUnsignedShort(pos + 2) & 65532) >> 2);
        this.ixchSzAlt = reader.readUnsignedShort(pos + 4);
        this.charset = ((int)reader.readUnsignedInt(pos + 6));
    }
}
