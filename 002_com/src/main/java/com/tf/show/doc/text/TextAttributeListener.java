package com.tf.show.doc.text;

import com.tf.show.doc.text.event.StyleChangeListener;

/**
 * A RandomAccessSource that can also add and remove style change listeners.
 */
public interface TextAttributeListener extends RandomAccessSource {

    public void addListener(StyleChangeListener l);

    public void removeListener(StyleChangeListener l);

}
