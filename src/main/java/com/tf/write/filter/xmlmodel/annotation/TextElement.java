package com.tf.write.filter.xmlmodel.annotation;

/**
 * Text of an annotation property group (author, initials, id...), gathered chunk by chunk.
 */
public final class TextElement {
    public int id;
    public final StringBuffer text = new StringBuffer();

    public final void append(String chunk) {
        text.append(chunk);
    }
}
