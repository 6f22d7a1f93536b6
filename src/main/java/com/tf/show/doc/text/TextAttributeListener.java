package com.tf.show.doc.text;

import com.tf.show.doc.text.event.StyleChangeListener;

/**
 * A RandomAccessSource that can also add and remove style change listeners.
 */
public interface TextAttributeListener extends MutableAttributeSet, StyleChangeListener {

    public void addListener(StyleChangeListener l);

    public void removeListener(StyleChangeListener l);

    /** Sets the outline level the style is for. */
    default void setOutlineLevel(int level) {
        setLevel(level);
    }

    /** Takes over the attributes of the other style this one does not define itself. */
    default void mergeFrom(TextAttributeListener other) {
        if (other == null) {
            return;
        }
        int[] names = other.getAttributeNames();
        if (names == null) {
            return;
        }
        for (int name : names) {
            if (!isDefined(name)) {
                addAttribute(name, other.getLocalAttribute(name));
            }
        }
    }

}
