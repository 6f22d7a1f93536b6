package com.tf.io.custom;

/**
 * Maps a path to the form the file system works with.
 */
public interface PathResolver {
    String degrade();
}
