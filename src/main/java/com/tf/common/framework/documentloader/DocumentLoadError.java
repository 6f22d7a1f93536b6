package com.tf.common.framework.documentloader;

/**
 * A failed load as the viewer screens receive it; the object is a DocumentLoadResult, read as a
 * com.seltatec.document.DocumentError for its error code and cause.
 */
public interface DocumentLoadError {
}
