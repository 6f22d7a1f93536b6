package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.SimpleAttributeSet;

/** A run of the text a TextBuilder builds: where it starts, how long it is, its attributes. */
public class PageInfo {
    final TextBuilder owner;
    public int start;
    public int length;
    public SimpleAttributeSet attributes;

    public PageInfo(TextBuilder owner) {
        this.owner = owner;
    }
}
