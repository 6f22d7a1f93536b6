package com.tf.thinkdroid.show;

import com.seltatec.document.DocumentError;
import com.tf.common.api.Element;
import com.tf.common.framework.documentloader.DocumentLoadError;

/**
 * A document load failure of the show viewer, as the activity's error screen reads it.
 */
final class ShowLoadError extends DocumentError implements DocumentLoadError {
    /** The answer of the error dialog shown before the screen closes. */
    final int dialogId;

    ShowLoadError(boolean success, Element document, int dialogId, int errorCode, Throwable cause) {
        super(success, document, errorCode, cause);
        this.dialogId = dialogId;
    }
}
