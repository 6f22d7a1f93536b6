package com.tf.write.memory;

/**
 * Tells the memory manager of the platform's own low-memory state.
 */
public interface MemoryHandler {

    boolean isLowMemory();
}
