package com.tf.common.framework.documentloader;

/**
 * Told the outcome of each import the importer runs (the open actions a document source lists
 * in getItems()).
 */
public interface ImportResultListener {
    void openDocument(DocumentLoadResult result);

    /** What the importer calls: the result handed on to openDocument as a DocumentLoadResult. */
    default void onImportResult(ImportResult result) {
        openDocument(result instanceof DocumentLoadResult ? (DocumentLoadResult) result
                : new DocumentLoadResult(result.success, result.element, result.key, result.errorCode, result.exception));
    }
}
