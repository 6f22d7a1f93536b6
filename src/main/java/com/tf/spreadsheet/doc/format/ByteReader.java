package com.tf.spreadsheet.doc.format;

/**
 * Reads compiled format code written by parser.BytecodeBuffer: big-endian numbers, UTF-16 chars
 * and length-prefixed strings.
 */
public class ByteReader {
    private byte[] data = new byte[0];
    public int position;

    public void reset() {
        position = 0;
    }

    public void reset(byte[] codes) {
        data = codes;
        position = 0;
    }

    public byte readByte() {
        return data[position++];
    }

    public short readShort() {
        int hi = data[position++] & 0xFF;
        int lo = data[position++] & 0xFF;
        return (short) ((hi << 8) | lo);
    }

    public char readChar() {
        return (char) readShort();
    }

    public int readInt() {
        int hi = readShort() & 0xFFFF;
        int lo = readShort() & 0xFFFF;
        return (hi << 16) | lo;
    }

    public double readDouble() {
        long hi = readInt() & 0xFFFFFFFFL;
        long lo = readInt() & 0xFFFFFFFFL;
        return Double.longBitsToDouble((hi << 32) | lo);
    }

    /** The length of the code. */
    public int size() {
        return data.length;
    }

    /** A string written by BytecodeBuffer.writeString: its length, then its chars. */
    public String readString() {
        char[] chars = new char[readIndex()];
        for (int i = 0; i < chars.length; i++) chars[i] = readChar();
        return new String(chars);
    }

    /** An index or count, stored as an unsigned short. */
    public int readIndex() {
        return readShort() & 0xFFFF;
    }

    /** A code offset, stored as an int. */
    public int readOffset() {
        return readInt();
    }

    public void skip(int count) {
        position += count;
    }

    /** Reads the length-prefixed string stored at the given offset without moving the position. */
    public String readAt(int offset) {
        int saved = position;
        position = offset;
        int length = readIndex();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) chars[i] = readChar();
        position = saved;
        return new String(chars);
    }
}
