package com.seltatec.document;

import com.tf.common.api.Element;

/**
 * Outcome of writing a document out: where and as what it was written, and why it failed.
 * errorReported is set once the failure was shown to the user.
 */
public class ExportResult extends DocumentError {
    public Element element;
    public int saveType;
    public String filePath;
    public String label;
    public boolean autoRecovery;
    public String message;
    public boolean errorReported;

    public ExportResult(boolean success, Element element, int saveType, int errorCode, String filePath,
            String label, boolean autoRecovery, Throwable cause) {
        this(success, element, saveType, errorCode, filePath, label, autoRecovery, cause, null);
    }

    public ExportResult(boolean success, Element element, int saveType, int errorCode, String filePath,
            String label, boolean autoRecovery, Throwable cause, String message) {
        super(success, element, errorCode, cause);
        this.element = element;
        this.saveType = saveType;
        this.filePath = filePath;
        this.label = label;
        this.autoRecovery = autoRecovery;
        this.message = message;
    }
}
