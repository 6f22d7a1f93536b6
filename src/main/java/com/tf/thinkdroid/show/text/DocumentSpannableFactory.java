package com.tf.thinkdroid.show.text;

import android.text.Spannable;

/**
 * Gives the text view a spannable over its show document, the same editable text.
 */
final class DocumentSpannableFactory extends Spannable.Factory {
    private final DocumentEditable content;

    private DocumentSpannableFactory(DocumentEditable content) {
        this.content = content;
    }

    static DocumentSpannableFactory newInstance(DocumentEditable content) {
        return new DocumentSpannableFactory(content);
    }

    @Override
    public Spannable newSpannable(CharSequence source) {
        return new ShowEditable(content);
    }
}
