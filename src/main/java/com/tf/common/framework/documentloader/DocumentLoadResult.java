package com.tf.common.framework.documentloader;

import com.tf.common.api.Element;

/**
 * Outcome of loading a document into a viewer.
 */
public class DocumentLoadResult extends ImportResult implements DocumentLoadError {
    public DocumentLoadResult(boolean success, Element element, int key, int errorCode, Throwable exception) {
        super(success, element, key, errorCode, exception);
    }
}
