package com.google.tagmanager.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: writes fields in the wire
 * format into a growing byte buffer.
 */
public final class CodedOutputStream {
    private byte[] buffer = new byte[64];
    private int size;

    public void writeTag(int fieldNumber, int wireType) {
        writeRawVarint32(WireFormat.makeTag(fieldNumber, wireType));
    }

    /** Negative values take ten bytes, as int64 does. */
    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        writeRawByte(value ? 1 : 0);
    }

    public void writeEnum(int fieldNumber, int value) {
        writeInt32(fieldNumber, value);
    }

    public void writeFloat(int fieldNumber, float value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED32);
        writeRawLittleEndian32(Float.floatToRawIntBits(value));
    }

    /** value is a String or a ByteString holding its UTF-8 bytes. */
    public void writeString(int fieldNumber, Object value) {
        byte[] data = value instanceof ByteString ? ((ByteString) value).bytes : ((String) value).getBytes(StandardCharsets.UTF_8);
        writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(data.length);
        writeRawBytes(data, data.length);
    }

    public void writeMessage(int fieldNumber, MessageLite message) {
        byte[] data = message.toByteArray();
        writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(data.length);
        writeRawBytes(data, data.length);
    }

    /** Bytes that are already in the wire format, such as a message's unknown fields. */
    public void writeRawBytes(ByteString data) {
        writeRawBytes(data.bytes, data.bytes.length);
    }

    void writeRawBytes(byte[] data, int length) {
        ensure(length);
        System.arraycopy(data, 0, buffer, size, length);
        size += length;
    }

    /** Negative values take ten bytes. */
    public void writeRawVarint32(int value) {
        // Negative values are written as ten-byte varints here, whereas protobuf's
        // CodedOutputStream.writeRawVarint32 shifts the unsigned int and writes five bytes. Output
        // for such values is therefore longer than the library's, though readRawVarint32 reads
        // either back.
        if (value < 0) {
            writeRawVarint64(value);
            return;
        }
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeRawVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawLittleEndian32(int value) {
        for (int i = 0; i < 4; i++) {
            writeRawByte(value >>> (8 * i));
        }
    }

    public void writeRawLittleEndian64(long value) {
        for (int i = 0; i < 8; i++) {
            writeRawByte((int) (value >>> (8 * i)));
        }
    }

    private void writeRawByte(int value) {
        ensure(1);
        buffer[size++] = (byte) value;
    }

    private void ensure(int more) {
        if (size + more > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, size + more));
        }
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, size);
    }

    public ByteString toByteString() {
        return ByteString.copyFrom(buffer, 0, size);
    }
}
