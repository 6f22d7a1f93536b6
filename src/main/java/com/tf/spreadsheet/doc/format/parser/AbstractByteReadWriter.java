package com.tf.spreadsheet.doc.format.parser;

/**
 * A growable little-endian byte buffer that is read and written at one position. size is the end
 * of the data: the position after the last write, or the length of the bytes it was made from.
 */
public class AbstractByteReadWriter {
    public byte[] buffer;
    public int position;
    public int size;

    public AbstractByteReadWriter() {
        this(32);
    }

    public AbstractByteReadWriter(int capacity) {
        buffer = new byte[capacity];
    }

    public AbstractByteReadWriter(byte[] bytes) {
        buffer = bytes;
        size = bytes.length;
    }

    /** Makes room for count more bytes at the position. */
    public void ensureCapacity(int count) {
        if (position + count > buffer.length) {
            byte[] grown = new byte[Math.max(buffer.length * 2, position + count)];
            System.arraycopy(buffer, 0, grown, 0, buffer.length);
            buffer = grown;
        }
    }

    private void put(byte b) {
        ensureCapacity(1);
        buffer[position++] = b;
        size = position;
    }

    public byte[] getBytes() {
        return buffer;
    }

    public int readByte() {
        return buffer[position++] & 0xFF;
    }

    public short readShort() {
        int v = (buffer[position] & 0xFF) | ((buffer[position + 1] & 0xFF) << 8);
        position += 2;
        return (short) v;
    }

    public int readInt() {
        int v = (buffer[position] & 0xFF) | ((buffer[position + 1] & 0xFF) << 8)
                | ((buffer[position + 2] & 0xFF) << 16) | ((buffer[position + 3] & 0xFF) << 24);
        position += 4;
        return v;
    }

    public void writeByte(byte b) {
        put(b);
    }

    public void write(byte b) {
        put(b);
    }

    public void writeShort(short s) {
        put((byte) s);
        put((byte) (s >> 8));
    }

    public void write(short s) {
        writeShort(s);
    }

    public void writeInt(int v) {
        writeShort((short) v);
        writeShort((short) (v >> 16));
    }

    public void writeDouble(double d) {
        long bits = Double.doubleToLongBits(d);
        writeInt((int) bits);
        writeInt((int) (bits >> 32));
    }

    public void write(double d) {
        writeDouble(d);
    }

    /** Writes count zero bytes (the unused rest of a fixed-size slot). */
    public void write(int count) {
        for (int i = 0; i < count; i++) {
            put((byte) 0);
        }
    }

    /** Writes a 4-byte filler with the given value. */
    public void writePadding(int value) {
        writeInt(value);
    }

    public void writeBytes(byte[] bytes) {
        for (byte b : bytes) {
            put(b);
        }
    }

    /** A row or column as 4 bytes; bit 31 marks a relative coordinate. */
    public void writeCoordinate(int value, boolean relative) {
        writeInt(relative ? (value | 0x80000000) : (value & 0x7FFFFFFF));
    }

    public void writeRowCol(int value, boolean relative) {
        writeCoordinate(value, relative);
    }

    public void writeIntPair(int value, boolean relative) {
        writeCoordinate(value, relative);
    }
}
