/*
 * Keeps table layouts in one static map keyed by a long; a put into a map already holding six
 * entries first empties it, leaving one.
 */
package com.tf.thinkdroid.show.table;

import com.tf.thinkdroid.show.graphics.TableLayout;

import java.util.HashMap;

public final class CellGraphicsCache {
    private static HashMap cache = new HashMap();

    public static TableLayout getGraphics(long key) {
        return (TableLayout)cache.get(key);
    }

    public static void putGraphics(long key, TableLayout graphics) {
        if(cache.size() > 5)
            cache.clear();

        cache.put(key, graphics);
    }

}
