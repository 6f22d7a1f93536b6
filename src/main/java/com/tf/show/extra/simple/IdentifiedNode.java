package com.tf.show.extra.simple;

/** A node found again by its id. */
public class IdentifiedNode {
    protected int id;

    public final int getId() {
        return id;
    }
}
