/*
 * Serves a read-only binary from a byte array held in memory. Reads index straight into the array,
 * and copyToBytes returns a fresh copy of a range. getBytes returns the array itself, so writes
 * through it are seen by this object. isCacheable is always false.
 */
package com.seltatec.io;

import java.io.InputStream;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ByteArrayRoBinary extends RoBinary {
    private byte[] source = null;

    public ByteArrayRoBinary(byte[] source) {
        if (source == null) throw new RuntimeException("source can not be null");
        this.source = source;
    }

    @Override
    public final byte byteAt(int i) {
        // No explicit bounds check; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return source[i];
    }

    @Override
    public final void close() {
        // After close(), byteAt, copyToBytes and length throw NullPointerException, and getBytes
        // returns null.
        source = null;
    }

    @Override
    public final byte[] copyToBytes(int offset, int length) {
        byte[] out = new byte[length];
        // A range that runs past the array end makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(source, offset, out, 0, length);
        return out;
    }

    @Override
    public final InputStream openStream() {
        return new ByteArrayInputStreamAdapter(source);
    }

    @Override
    public final byte[] getBytes() {
        return source;
    }

    @Override
    public final int length() {
        return source.length;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
