package com.tf.write.constant;

/** WordML names of frame and floating-table alignments, indexed by code. */
public final class FrameAlignValues {
    private FrameAlignValues() {}
    /** w:tblpXSpec and w:x-align. */
    public static final String[] HORIZONTAL = { "left", "center", "right", "inside", "outside" };
    /** w:tblpYSpec and w:y-align. */
    public static final String[] VERTICAL = { "inline", "top", "center", "bottom", "inside", "outside" };
    public static final String[] X_ALIGN = HORIZONTAL;
    public static final String[] Y_ALIGN = VERTICAL;
}
