package com.seltatec.document;

import com.tf.common.api.Element;

/**
 * Outcome of opening a document; element and exception name the document and the cause.
 */
public class OpenResult extends DocumentError {
    public Element element;
    public Throwable exception;

    public OpenResult(boolean success, Element element, int errorCode, Throwable exception) {
        super(success, element, errorCode, exception);
        this.element = element;
        this.exception = exception;
    }
}
