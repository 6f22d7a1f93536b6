package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * OEPlaceholderAtom (record type 3011) of a shape's client data: which placeholder the shape is.
 * The 8 bytes are the position (signed 32 bits), the placeholder id (1 byte, the PPT placeholder
 * enumeration: 1 master title, 2 master body, 13 title, 14 body, ...) and its size (1 byte: 0
 * full, 1 half, 2 quarter), then two unused bytes.
 */
public class OEPlaceholderAtom extends MAtom {

    /** The position of the placeholder among the slide's placeholders (-1 for none). */
    public long placementID;
    /** The placeholder enumeration value. */
    public int placeholderID;
    /** 0 full, 1 half, 2 quarter. */
    public int size;

    public OEPlaceholderAtom(MHeader header) {
        super(header);
    }

    /** Reads the fields from data (the record payload, one int per byte). */
    public final void readFields() {
        if (data == null || data.length < 6) {
            return;
        }
        placementID = (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24;
        placeholderID = data[4] & 0xFF;
        size = data[5] & 0xFF;
    }
}
