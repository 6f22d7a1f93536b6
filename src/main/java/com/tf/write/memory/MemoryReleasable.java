package com.tf.write.memory;

/**
 * Holds memory it can give back when memory runs short.
 */
public interface MemoryReleasable {

    void release();
}
