package com.tf.io.custom;

/**
 * Installed by the application to allow access through the file system; see FileSystem.checkAccess.
 */
public interface SecurityHandler {
}
