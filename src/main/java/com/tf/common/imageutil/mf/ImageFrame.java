package com.tf.common.imageutil.mf;

/**
 * One decoded frame.
 */
public interface ImageFrame extends DecodedImage {
    int getWidth();

    int getHeight();
}
