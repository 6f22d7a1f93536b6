package com.tf.show.doc;

import com.tf.show.doc.text.TextAttributeListener;

/**
 * What holds the text styles of a presentation, by text type (placeholder kind) and outline
 * level: the document's defaults and each master's styles. Implementers define getStyle or
 * getTextStyle; each reads through the other.
 */
public interface DocumentContext extends TextStyles {

    default TextAttributeListener getStyle(int group, int level) {
        return getTextStyle(group, level);
    }

    default TextAttributeListener getTextStyle(int group, int level) {
        return getStyle(group, level);
    }

    /** The style of the type and level, made with the given parent when there is none yet. */
    TextAttributeListener getOrCreateTextStyle(int group, int level, TextAttributeListener parent);

    /** Gives the type and level a style resolving to the given one. */
    default void setStyle(int group, int level, TextAttributeListener style) {
        getOrCreateTextStyle(group, level, style);
    }

    @Override
    default TextAttributeListener findStyle(int group, int level) {
        return getStyle(group, level);
    }
}
