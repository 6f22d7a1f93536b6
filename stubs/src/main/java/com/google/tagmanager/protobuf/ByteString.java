package com.google.tagmanager.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: an immutable string of bytes
 * (bytes fields, unknown fields of a message).
 */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] data) {
        return copyFrom(data, 0, data.length);
    }

    public static ByteString copyFrom(byte[] data, int offset, int length) {
        // A range running past the end of data is padded with zero bytes here, where protobuf's
        // ByteString.copyFrom throws IndexOutOfBoundsException.
        return length == 0 ? EMPTY : new ByteString(Arrays.copyOfRange(data, offset, offset + length));
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** These bytes followed by those of other. */
    public ByteString concat(ByteString other) {
        if (other.bytes.length == 0) {
            return this;
        }
        if (bytes.length == 0) {
            return other;
        }
        byte[] joined = Arrays.copyOf(bytes, bytes.length + other.bytes.length);
        System.arraycopy(other.bytes, 0, joined, bytes.length, other.bytes.length);
        return new ByteString(joined);
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public CodedInputStream newCodedInput() {
        return CodedInputStream.newInstance(bytes, 0, bytes.length);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
