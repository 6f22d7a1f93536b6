package com.tf.thinkdroid.show.table;

import com.tf.thinkdroid.show.graphics.CellGraphics;

import java.util.HashMap;

public final class CellGraphicsCache {
    private static HashMap cache = new HashMap();

    public static CellGraphics getGraphics(long key) {
        return (CellGraphics)cache.get(key);
    }

    /**
     * Once more than five entries are held, the whole map is dropped before the put, so it never
     * exceeds six. The seventh put clears it and leaves one entry.
     */
    public static void putGraphics(long key, CellGraphics graphics) {
        if(cache.size() > 5)
            cache.clear();

        cache.put(key, graphics);
    }

}
