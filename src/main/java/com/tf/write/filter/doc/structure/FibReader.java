/*
 * Reads a fixed-layout header from a byte array. Any position past the limit set by the header's
 * own count field returns 0.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class FibReader extends StructReader {
    public FibReader() {
        super();
    }

    public FibReader(byte[] data) {
        super(data);
    }

    /**
     * The limit is the 16-bit count at 0x98 times 8, plus 154. With a count of 10, offsets below
     * 234 are in range.
     */
    private boolean inRange(int offset) {
        boolean inRange = (this.readUnsignedShort(0x98) * 8 + 152 + 2 > offset ? true : false);
        return inRange;
    }

    /**
     * Tests bit 8 of the word at 0xa; isHidden tests bit 9 of the same word.
     */
    public final int isVisible() {
        return (this.readUnsignedShort(0xa) & 256) != 0 ? 1 : 0;
    }

    public final long getFc(int offset) {
        long value;
        if(!this.inRange(offset)) {
            value = 0;
        }
        else {
            value = this.readUnsignedInt(offset);
        }

        return value;
    }

    public final int isHidden() {
        return (this.readUnsignedShort(0xa) & 512) != 0 ? 1 : 0;
    }

    /**
     * The value sits 4 bytes after offset, and the range test uses that shifted position.
     */
    public final long getLcb(int offset) {
        offset += 4;
        long value;
        if(!this.inRange(offset)) {
            value = 0;
        }
        else {
            value = this.readUnsignedInt(offset);
        }

        return value;
    }
}
