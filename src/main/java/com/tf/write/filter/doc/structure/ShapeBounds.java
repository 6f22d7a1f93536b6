package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class ShapeBounds {
    private int startCp;
    private int endCp;
    private short flags;
    private int xOffset;
    private int height;
    public int shapeId;

    public ShapeBounds() {
    }

    /**
     * Reads a 22-byte record: ints at 0 and 4, a short at 8, then ints at 10, 14 and 18. Only
     * shapeId, the id of the text box shape, is public afterwards.
     */
    public final void readFrom(StructReader reader, int offset) {
        startCp = (int) reader.readInt(offset);

        offset += 4;
        endCp = (int) reader.readInt(offset);

        offset += 4;
        flags = (short) reader.readShort(offset);

        offset += 2;
        xOffset = (int) reader.readInt(offset);

        offset += 4;
        shapeId = (int) reader.readInt(offset);

        offset += 4;
        height = (int) reader.readInt(offset);
    }
}
