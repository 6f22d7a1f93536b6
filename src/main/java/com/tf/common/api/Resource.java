package com.tf.common.api;

import com.tf.common.framework.context.ContextKey;

/**
 * Describes the context values of a document for display.
 */
public interface Resource {
    String getDescription(ContextKey key);

    /** The resource shown for a context key: its description. */
    default Object get(ContextKey key) {
        return getDescription(key);
    }
}
