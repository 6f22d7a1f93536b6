package com.tf.write.constant;

/** WordML names of table anchors (w:vertAnchor/w:horzAnchor), indexed by code; the same table AnchorValues.NAMES reads. */
public final class AnchorTypes {
    private AnchorTypes() {}
    public static final String[] NAMES = AnchorValues.NAMES;
}
