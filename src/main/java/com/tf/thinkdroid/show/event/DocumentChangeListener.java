/*
 * A single-method callback interface; implementations are handed a DocumentChangeEvent.
 */
package com.tf.thinkdroid.show.event;

public interface DocumentChangeListener {
    void onDocumentChanged(DocumentChangeEvent event);
}
