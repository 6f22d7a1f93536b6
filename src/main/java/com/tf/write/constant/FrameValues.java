package com.tf.write.constant;

/** WordML names of w:framePr values, indexed by code. */
public final class FrameValues {
    private FrameValues() {}
    /** w:wrap. */
    public static final String[] WRAP = { "auto", "not-beside", "around", "tight", "through", "none" };
    /** w:drop-cap. */
    public static final String[] DROP_CAP = { "none", "drop", "margin" };
}
