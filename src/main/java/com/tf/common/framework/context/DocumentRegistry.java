package com.tf.common.framework.context;

import com.seltatec.io.DocumentSession;
import com.tf.common.api.Element;

/**
 * Finds the session of an open document through its document context.
 */
public final class DocumentRegistry {
    private DocumentRegistry() {
    }

    /** The session of the document, or null when it is no registered Element. */
    public static DocumentSession getSession(Object document) {
        return document instanceof Element ? DocumentContext.getSession((Element) document) : null;
    }
}
