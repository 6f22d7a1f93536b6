package com.seltatec.document;

import com.tf.common.api.Element;

/**
 * Outcome of a document operation: success, the document, an error code (0 when none; 1001..1012
 * for load and save failures) and the failure's cause.
 */
public class DocumentError extends ResponseData {
    public Element document;
    public Throwable cause;

    public DocumentError(boolean success, Element document, int errorCode, Throwable cause) {
        super(success, document, errorCode);
        this.document = document;
        this.cause = cause;
    }
}
