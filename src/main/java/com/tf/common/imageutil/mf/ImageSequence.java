package com.tf.common.imageutil.mf;

/**
 * Decoded frames shown in order (such as the records of a metafile played back); getFrame gives
 * the first.
 */
public interface ImageSequence extends DecodedImage {
}
