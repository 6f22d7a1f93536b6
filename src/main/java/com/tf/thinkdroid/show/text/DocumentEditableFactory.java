package com.tf.thinkdroid.show.text;

import android.text.Editable;

/**
 * Gives the text view an editable over its show document: the document's text, edited in place.
 */
final class DocumentEditableFactory extends Editable.Factory {
    private final DocumentEditable content;

    private DocumentEditableFactory(DocumentEditable content) {
        this.content = content;
    }

    static DocumentEditableFactory newInstance(DocumentEditable content) {
        return new DocumentEditableFactory(content);
    }

    @Override
    public Editable newEditable(CharSequence source) {
        return new ShowEditable(content);
    }
}
