package com.tf.show.extra.simple;

/** A note attached to a text item. */
public final class Annotation2 {
    public String value;
}
