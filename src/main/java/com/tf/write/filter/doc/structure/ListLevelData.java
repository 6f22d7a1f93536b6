/*
 * Plain holder for one level record unpacked by LevelReader.readFrom. It keeps three bytes, the
 * bits of the fourth and fifth bytes as single flags (lowBits keeps bits 0–1), a 3-bit code and a
 * 5-bit kind from the sixth byte, and five 16-bit values.
 */
package com.tf.write.filter.doc.structure;

/**
 * One of the nine 16-byte level records that ListLevels reads.
 */
public final class ListLevelData {
    public short byteA;
    public short byteB;
    public short byteC;
    public byte lowBits;
    public byte flagBit2;
    public byte flagBit3;
    public byte flagBit4;
    public byte flagBit5;
    public byte flagBit6;
    public byte flagBit7;
    public byte flagBit0B;
    public byte flagBit1B;
    public byte flagBit2B;
    public byte flagBit3B;
    public byte flagBit4B;
    public byte flagBit5B;
    public byte flagBit6B;
    public byte flagBit7B;
    public byte code;
    public byte kind;
    public short widthShort;
    public int valueV;
    public int valueW;
    public int valueX;
    public int valueY;
}
