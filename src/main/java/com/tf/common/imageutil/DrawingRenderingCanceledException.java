package com.tf.common.imageutil;

/**
 * Thrown to stop decoding or drawing a picture once the drawing was cancelled.
 */
public class DrawingRenderingCanceledException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DrawingRenderingCanceledException() {
        super();
    }
}
