package com.tf.common.api;

import com.tf.common.framework.context.ContextKey;

/**
 * Describes the context values of a document for display.
 */
public interface Resource {
    String getDescription(ContextKey key);
}
