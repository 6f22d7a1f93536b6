/*
 * Decodes one fixed 84-byte block from a StructReader into package-visible int fields. readFrom
 * reads in declaration order: three plain bytes, two flag bytes split into single bits (the low
 * two bits of the first forming breakType), a byte split into code and kind, five 16-bit values,
 * four more bytes and 32 16-bit values. It returns nothing, so a caller stepping over several
 * blocks must advance by 84 itself.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

final class PageSetup2 {
    // 1
    int byteA;

    // 2
    int byteB;

    // 3
    int byteC;

    // 4
    // bits 0-1
    int breakType;

    // 2
    int flagBit2;

    // 3
    int flagBit3;

    // 4
    int flagBit4;

    // 5
    int flagBit5;

    // 6
    int flagBit6;

    // 7
    int flagBit7;

    // 5
    // 0
    int flagBit0B;

    // 1
    int flagBit1B;

    // 2
    int flagBit2B;

    // 3
    int flagBit3B;

    // 4
    int flagBit4B;

    // 5
    int flagBit5B;

    // 6
    int flagBit6B;

    // 7
    int flagBit7B;

    // 6
    // bits 0-2
    int code;

    /**
     * Bits 3-7 of the sixth byte.
     */
    int kind;

    // 7, 8
    int widthShort;

    // 9, 10
    int valueV;

    // 11, 12
    int valueW;

    // 13, 14
    int valueX;

    // 15, 16
    int valueY;

    // 17
    int byteZ;

    // 18
    int bytesA;

    // 19
    int bytesB;

    // 20
    int bytesC;

    // 21 (64 bytes)
    int[] values = new int[32];

    public PageSetup2() {

    }

    final void readFrom(final StructReader raf, int pos) {
        byteA = raf.readUnsignedByte(pos++);
        byteB = raf.readUnsignedByte(pos++);
        byteC = raf.readUnsignedByte(pos++);
        int temp = raf.readUnsignedByte(pos++);
        // Example: a byte of 0x86 gives breakType 2, flagBit2 1 and flagBit7 1, with the other
        // bits 0.
        breakType = temp &0x3;
        flagBit2 = (temp &0x4)>>2;
        flagBit3 = (temp &0x8)>>3;
        flagBit4 = (temp &0x10)>>4;
        flagBit5 = (temp &0x20)>>5;
        flagBit6 = (temp &0x40)>>6;
        flagBit7 = (temp &0x80)>>7;    

        temp = raf.readUnsignedByte(pos++);
        flagBit0B = temp & 0x1;
        flagBit1B = (temp &0x2)>>1;
        flagBit2B = (temp &0x4)>>2;
        flagBit3B = (temp &0x8)>>3;
        flagBit4B = (temp &0x10)>>4;
        flagBit5B = (temp &0x20)>>5;
        flagBit6B = (temp &0x40)>>6;
        flagBit7B = (temp &0x80)>>7;

        temp = raf.readUnsignedByte(pos++);
        code = temp & 0x7;
        kind = (temp & 0xF8)>>3;

        // The short cast makes widthShort signed, so 0xFFFF is stored as -1, while the 16-bit
        // values below stay in 0..65535.
        widthShort = (short) raf.readUnsignedShort(pos);
        pos += 2;
        valueV = raf.readUnsignedShort(pos);
        pos += 2;
        valueW = raf.readUnsignedShort(pos);
        pos += 2;
        valueX = raf.readUnsignedShort(pos);
        pos += 2;
        valueY = raf.readUnsignedShort(pos);
        pos += 2;
        byteZ = raf.readUnsignedByte(pos++);
        bytesA = raf.readUnsignedByte(pos++);
        bytesB = raf.readUnsignedByte(pos++);
        bytesC = raf.readUnsignedByte(pos++);

        // Fills all 32 entries, 64 bytes, which ends the block.
        for (int i = 0; i < values.length; ++i) {
            values[i] = raf.readUnsignedShort(pos);
            pos += 2;
        }
    }
}
