package com.tf.common.imageutil.mf;

/**
 * A decoded picture: a single frame or a sequence of frames.
 */
public interface DecodedImage {
    /** The frame shown first. */
    ImageFrame getFrame();

    void dispose();
}
