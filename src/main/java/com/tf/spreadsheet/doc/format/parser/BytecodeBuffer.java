package com.tf.spreadsheet.doc.format.parser;

/**
 * Growable big-endian byte buffer the format parser compiles into. format.ByteReader reads it
 * back. The first byte of a compiled format carries flags that the is* tests decode.
 */
public class BytecodeBuffer {
    private byte[] data;
    public int position;

    public BytecodeBuffer(int capacity) {
        data = new byte[Math.max(capacity, 4)];
    }

    private void ensure(int extra) {
        if (position + extra > data.length) {
            byte[] grown = new byte[Math.max(data.length * 2, position + extra)];
            System.arraycopy(data, 0, grown, 0, position);
            data = grown;
        }
    }

    public void writeByte(byte b) {
        ensure(1);
        data[position++] = b;
    }

    public void writeShort(short s) {
        ensure(2);
        data[position++] = (byte) (s >> 8);
        data[position++] = (byte) s;
    }

    public void writeChar(char c) {
        writeShort((short) c);
    }

    /** Writes the value and returns the offset it was written at, so it can be patched later. */
    public int writeInt(int value) {
        int at = position;
        writeShort((short) (value >>> 16));
        writeShort((short) value);
        return at;
    }

    public void writeDouble(double d) {
        long bits = Double.doubleToLongBits(d);
        writeInt((int) (bits >>> 32));
        writeInt((int) bits);
    }

    /** Writes a string as an unsigned short length followed by its chars. */
    public void writeString(String s) {
        writeShort((short) s.length());
        for (int i = 0; i < s.length(); i++) writeChar(s.charAt(i));
    }

    public byte[] toByteArray() {
        byte[] out = new byte[position];
        System.arraycopy(data, 0, out, 0, position);
        return out;
    }

    public static boolean isFlagA(byte flags) {
        return (flags & 0x01) != 0;
    }

    public static boolean isWide(byte flags) {
        return (flags & 0x02) != 0;
    }

    /** Bit 1: the header's text section, a record's grouping, the exponent's '+'. */
    public static boolean isFlagC(byte flags) {
        return (flags & 0x02) != 0;
    }

    /** Bit 2: a fraction's digit denominator, the upper-case 'E'. */
    public static boolean isFlagD(byte flags) {
        return (flags & 0x04) != 0;
    }
}
