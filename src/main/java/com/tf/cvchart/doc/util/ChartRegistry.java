package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.ChartDocument;

import java.util.HashMap;

/**
 * Remembers ChartDocument instances by an integer key.
 */
public final class ChartRegistry {

    /**
     * maps the key to the doc
     */
    private static HashMap chartRegistry = new HashMap();

    public static ChartDocument getChart(final int range) {
        // The int key is boxed; an unregistered key returns null.
        return (ChartDocument)chartRegistry.get(range);
    }

    public static void registerChart(final int range, final ChartDocument doc) {
        // Registering an existing key replaces the earlier document.
        chartRegistry.put(range, doc);
    }

}
