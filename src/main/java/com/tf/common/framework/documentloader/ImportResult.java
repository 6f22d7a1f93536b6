package com.tf.common.framework.documentloader;

import com.seltatec.document.OpenResult;
import com.tf.common.api.Element;

/**
 * Outcome of importing a document; key is the filter (or loader setting) that produced it.
 */
public class ImportResult extends OpenResult {
    public int key;

    public ImportResult(boolean success, Element element, int key, int errorCode, Throwable exception) {
        super(success, element, errorCode, exception);
        this.key = key;
    }
}
