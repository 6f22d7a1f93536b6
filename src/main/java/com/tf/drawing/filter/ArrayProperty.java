package com.tf.drawing.filter;

import java.util.Iterator;

/**
 * A complex (array) shape property of a binary drawing: a six-byte header (count, allocated
 * count, element size) followed by the elements.
 */
public interface ArrayProperty {

    boolean isEmpty();

    int size();

    Iterator iterator();

    /** The element at index, or null when there is none. */
    Object getElement(int index);

    Object clone();
}
