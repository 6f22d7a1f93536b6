/*
 * Undo history for a Write document; both constructors only pass the document and optional limit
 * to UndoManager.
 */
package com.tf.write.model.undo;

import com.tf.write.model.TextDocument;

public class WriteUndoManager extends UndoManager {
    private static final long serialVersionUID = 1L;

    private WriteDrawingUndoManager drawingUndoManager;

    public WriteUndoManager(TextDocument doc) {
        super(doc);
    }

    public WriteUndoManager(TextDocument doc, int limit) {
        super(doc, limit);
    }
}
