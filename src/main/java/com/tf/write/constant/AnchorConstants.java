package com.tf.write.constant;

/** WordML names of frame anchors (w:vAnchor/w:hAnchor of w:framePr), indexed by code. */
public final class AnchorConstants {
    private AnchorConstants() {}
    public static final String[] values = AnchorValues.VALUES;
}
