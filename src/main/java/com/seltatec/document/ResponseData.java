package com.seltatec.document;

import com.tf.common.api.Element;

/**
 * The answer to a document request: success, an error code (0 when none) and the document it
 * concerns.
 */
public class ResponseData extends OperationResult {
    public int errorCode;
    public Element documentSource;

    public ResponseData(boolean success, Element documentSource, int errorCode) {
        super(success);
        this.documentSource = documentSource;
        this.errorCode = errorCode;
    }
}
