package com.tf.thinkdroid.write;

import com.tf.write.memory.MemoryHandler;

/**
 * Reports low memory when the heap used comes within an eighth of the largest heap the VM allows.
 */
final class WriteMemoryHandler implements MemoryHandler {

    public final boolean isLowMemory() {
        Runtime rt = Runtime.getRuntime();
        long used = rt.totalMemory() - rt.freeMemory();
        return rt.maxMemory() - used < rt.maxMemory() / 8;
    }
}
