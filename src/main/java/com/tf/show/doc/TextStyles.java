package com.tf.show.doc;

import com.tf.show.doc.text.TextAttributeListener;

/** A source of text styles by text type and outline level, applied to text documents. */
public interface TextStyles {
    /** The style of the type and level, or null. */
    TextAttributeListener findStyle(int group, int level);
}
