/*
 * Presents a window of length bytes, starting at offset, inside another RoBinary. Every read first
 * calls resolveMemoryMode. When the source is a SliceableRoBinary that can slice, that method
 * swaps the source for a slice of exactly this window and resets offset to 0. Later reads then
 * address the slice directly. byteAt checks indexes against the window length, while copyToBytes
 * checks against the source length and returns null on overrun.
 */
package com.seltatec.io;

import java.io.IOException;
import java.io.InputStream;

import com.tf.base.DebugLog;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PartialRoBinary extends RoBinary {
    private RoBinary source;
    private int offset;
    private int length;

    public PartialRoBinary(RoBinary source, int offset, int length) {
        this.source = source;
        this.offset = offset;
        this.length = length;
        // The null check runs after the fields are set, so a rejected object is never returned to
        // the caller.
        if (this.source == null) throw new RuntimeException("PartialRoBinary's source can not be null");
    }

    private RoBinary resolveMemoryMode() {
        if (source instanceof SliceableRoBinary) {
            SliceableRoBinary sliceable = (SliceableRoBinary) this.source;
            if (sliceable.canSlice()) {
                // After this swap offset becomes 0 but length stays, so offset + i still points at
                // the same byte. For example, with offset 100, byteAt(5) reads byte 105 of the
                // source, or byte 5 of the slice.
                source = sliceable.slice(offset, length);
                offset = 0;
            }
        }
        return source;
    }

    @Override
    public final byte byteAt(int i) {
        // Indexes are checked against the window, not the source, so bytes outside the window
        // cannot be read here.
        if (i < 0 || i >= length) throw new IndexOutOfBoundsException("invalid index: " + i);
        return resolveMemoryMode().byteAt(offset + i);
    }

    @Override
    public final void close() {
        // Only the reference is dropped and the source is not closed. Later reads then fail with
        // NullPointerException.
        source = null;
    }

    @Override
    public final byte[] copyToBytes(int offset, int length) {
        if (DebugLog.verbose) DebugLog.printStackTrace("calling copyToBytes(" + offset + "," + length + ")");
        RoBinary src = resolveMemoryMode();
        int srcLength = src.length();

        // A range running past the end of the source gives null instead of an exception. For
        // example, with offset 100 and source length 120, copyToBytes(10, 20) needs up to 130 and
        // gives null.
        if (srcLength < (this.offset + offset) || srcLength < (this.offset + offset + length)) return null;
        try {
            return src.copyToBytes(this.offset + offset, length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final InputStream openStream() {
        RoBinary src = resolveMemoryMode();
        try {
            // The stream is built on the resolved source, so offset is already 0 here if slicing
            // happened.
            return new PartialInputStream(src, offset, length);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final byte[] getBytes() {
        // Copies the whole window using the current offset and length fields.
        return resolveMemoryMode().copyToBytes(offset, length);
    }

    @Override
    public final int length() {
        return length;
    }

    @Override
    public final boolean isCacheable() {
        return source.isCacheable();
    }

    @Override
    public String toString() {
        // For example, offset 100 and length 20 give "PartialRobinary>100:20" followed by the
        // source's own text.
        return "PartialRobinary>" + String.format("%d:%d", offset, length) + source;
    }
}
