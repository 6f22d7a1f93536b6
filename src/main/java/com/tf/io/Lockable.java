package com.tf.io;

/**
 * A file object that can be opened with a process-wide lock.
 */
public interface Lockable extends OpenableResource {
}
