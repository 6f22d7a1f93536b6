package com.tf.show.doc;

/** Counts the changes made to the slide lists of a document. */
public final class ChangeCounter {
    private int count;

    public void add(int changes) {
        count += changes;
    }

    public int getCount() {
        return count;
    }
}
