package com.tf.thinkdroid.show.findreplace;

/**
 * Direction of a text search.
 */
public enum FindTextDirection {
    ON_NEXT, ON_PREVIOUS
}
