package com.tf.io.custom;

/**
 * A custom file object whose contents are held in a local file.
 */
public interface CustomLocalFile extends FileObject {
    /** Path of the local file holding the contents. */
    String getLocalPath();
}
