package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * An anchor record of a binary shape: the raw anchor bytes as read, and the rectangle
 * (x1, y1)-(x2, y2) the converters fill from them.
 */
public class MsofbtAnchor extends MAtom {

    /** The record body as read from the stream. */
    public byte[] m_anchor;

    public int x1;
    public int y1;
    public int x2;
    public int y2;

    public MsofbtAnchor(MHeader header) {
        super(header);
    }
}
