package com.seltatec.document;

/**
 * Whether a document operation succeeded.
 */
public class OperationResult {
    public boolean success;

    public OperationResult(boolean success) {
        this.success = success;
    }
}
