/*
 * Save outcome carrying the same fields as an export outcome.
 */
package com.seltatec.document;

import com.tf.common.api.Element;

/**
 * Outcome of saving a document.
 */
public class SaveResult extends ExportResult {
    /**
     * Leaves message null by going through the eight-argument ExportResult constructor.
     */
    public SaveResult(boolean success, Element element, int saveType, int errorCode, String filePath,
            String label, boolean autoRecovery, Throwable cause) {
        super(success, element, saveType, errorCode, filePath, label, autoRecovery, cause);
    }

    /**
     * Passes message on for a save that has text to report.
     */
    public SaveResult(boolean success, Element element, int saveType, int errorCode, String filePath,
            String label, boolean autoRecovery, Throwable cause, String message) {
        super(success, element, saveType, errorCode, filePath, label, autoRecovery, cause, message);
    }
}
