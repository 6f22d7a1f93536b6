/*
 * Holds one map from relationship id to NamedValue, shared through getInstance.
 */
package com.tf.write.filter.docx.importer.model;

import java.util.HashMap;

/**
 * Hyperlink relationships of the part being imported, by relationship id.
 */
public final class HyperlinkRegistry {
    /**
     * Created once at class load, so every caller shares the same map.
     */
    private static final HyperlinkRegistry instance = new HyperlinkRegistry();

    public final HashMap links = new HashMap();

    private HyperlinkRegistry() {
    }

    public static HyperlinkRegistry getInstance() {
        return instance;
    }

    /**
     * A null id returns null without a map lookup.
     */
    public NamedValue get(String id) {
        return id == null ? null : (NamedValue) links.get(id);
    }
}
