package com.tf.write.constant;

/** WordML names of w:framePr values for the writer, the same tables as FrameValues. */
public final class FrameConstants {
    private FrameConstants() {}
    /** w:drop-cap. */
    public static final String[] values = FrameValues.DROP_CAP;
    /** w:wrap. */
    public static final String[] nodevalues = FrameValues.WRAP;
}
