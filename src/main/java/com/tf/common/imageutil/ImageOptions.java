package com.tf.common.imageutil;

/**
 * Told by the image loading code whether the drawing it works for was cancelled.
 */
public interface ImageOptions {
    boolean isCanceled();
}
