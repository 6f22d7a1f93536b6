package com.google.tagmanager.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: an immutable string of bytes
 * (bytes fields, unknown fields of a message).
 */
public final class g {
    public static final g EMPTY = new g(new byte[0]);

    final byte[] bytes;

    private g(byte[] bytes) {
        this.bytes = bytes;
    }

    public static g copyFrom(byte[] data) {
        return copyFrom(data, 0, data.length);
    }

    public static g copyFrom(byte[] data, int offset, int length) {
        return length == 0 ? EMPTY : new g(Arrays.copyOfRange(data, offset, offset + length));
    }

    public static g copyFromUtf8(String text) {
        return new g(text.getBytes(StandardCharsets.UTF_8));
    }

    /** These bytes followed by those of other. */
    public g a(g other) {
        if (other.bytes.length == 0) {
            return this;
        }
        if (bytes.length == 0) {
            return other;
        }
        byte[] joined = Arrays.copyOf(bytes, bytes.length + other.bytes.length);
        System.arraycopy(other.bytes, 0, joined, bytes.length, other.bytes.length);
        return new g(joined);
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

    public j newCodedInput() {
        return j.newInstance(bytes, 0, bytes.length);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g && Arrays.equals(bytes, ((g) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
