package com.tf.write.memory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Watches the free heap while documents load and lay out, and frees what the registered holders
 * can give back.
 */
public final class MemoryManager {
    /** Below this share of the maximum heap still free, memory counts as short. */
    private static final double MIN_FREE_RATIO = 0.05;

    private static final MemoryManager instance = new MemoryManager();
    private static MemoryHandler handler;

    private final ArrayList<WeakReference<MemoryReleasable>> releasables = new ArrayList<WeakReference<MemoryReleasable>>();

    private MemoryManager() {
    }

    public static MemoryManager getInstance() {
        return instance;
    }

    public static void setHandler(MemoryHandler h) {
        handler = h;
    }

    /** Whether the platform reports low memory; false when no handler is installed. */
    public static boolean isLowMemory() {
        return handler != null && handler.isLowMemory();
    }

    /** Whether the heap still has room: what is free now plus what it may still grow by. */
    public boolean isMemoryAvailable() {
        Runtime rt = Runtime.getRuntime();
        long max = rt.maxMemory();
        long available = max - (rt.totalMemory() - rt.freeMemory());
        return available >= max * MIN_FREE_RATIO;
    }

    public boolean isAvailable() {
        return isMemoryAvailable();
    }

    public synchronized void register(MemoryReleasable r) {
        releasables.add(new WeakReference<MemoryReleasable>(r));
    }

    /** Has every registered holder still alive release its memory. */
    public synchronized void freeMemory() {
        for (int i = releasables.size() - 1; i >= 0; i--) {
            MemoryReleasable r = releasables.get(i).get();
            if (r == null) {
                releasables.remove(i);
            } else {
                r.release();
            }
        }
    }
}
