package com.tf.write.model.event;

import java.util.EventListener;

/**
 * Told of text inserted into, removed from or changed in the document.
 */
public interface DocumentListener extends EventListener {

    void insertUpdate(DocumentEvent2 e);

    void removeUpdate(DocumentEvent2 e);

    void changedUpdate(DocumentEvent2 e);
}
