package com.tf.io.custom;

/**
 * A file object that also gives its path as the platform reports it, before normalization.
 */
public interface FileAccess {
    String getAbsolutePathRaw();
}
