/*
 * Reads unsigned little-endian values relative to a movable base. Each read adds its offset to the
 * public position, so callers advance position to step through a record and pass field offsets
 * within it.
 */
package com.tf.write.model.struct;

import com.seltatec.io.PartialRoBinary;
import com.seltatec.io.RoBinary;

public final class BinaryReader {

    public RoBinary source;

    public int position = 0;

    public BinaryReader(RoBinary binary) {
        if (binary == null) {
            throw new RuntimeException("source binary can not be null");
        }

        source = binary;
    }

    public final int readUnsignedByte(int offset) {
        return source.byteAt(position + offset) & 0xFF;
    }

    /**
     * Unlike the read methods, start is an absolute index into source, and position is not added
     * to it.
     */
    public final RoBinary subBinary(int start, int length) {
        return new PartialRoBinary(source, start, length);
    }

    public final int readUnsignedShort(int offset) {
        int index = position + offset;
        // The low byte comes first: bytes 0x34 then 0x12 give 0x1234, which is 4660.
        return (source.byteAt(index) & 0xFF) | ((source.byteAt(index + 1) & 0xFF) << 8);
    }

    public final long readUnsignedInt(int offset) {
        int index = position + offset;
        long value1 = source.byteAt(index) & 0xFF;
        long value2 = (source.byteAt(index + 1) & 0xFF) << 8;
        long value3 = (source.byteAt(index + 2) & 0xFF) << 16;
        // The top byte is widened to long before the shift, so a byte of 0x80 or more yields a
        // positive result up to 4294967295 instead of a negative int.
        long value4 = (long) (source.byteAt(index + 3) & 0xFF) << 24;
        return value1 | value2 | value3 | value4;
    }

}
