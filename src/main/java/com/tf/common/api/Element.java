package com.tf.common.api;

/**
 * The root object of a loaded document (a text document, a workbook, a presentation).
 */
public interface Element {
    /** The kind of document, one of the application's document type codes. */
    int getDocumentType();

    /** Releases what the document holds. */
    void dispose();
}
