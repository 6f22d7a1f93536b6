/*
 * Pairs a RemarkCollectionActivity with an int state and a checked flag, and only stores these
 * three values.
 */
package com.tf.thinkdroid.drive;

public final class CollectionChoice {
    final RemarkCollectionActivity activity;
    int state;
    boolean checked;

    public CollectionChoice(RemarkCollectionActivity remarkCollectionActivity, int state, boolean checked) {
        this.activity = remarkCollectionActivity;
        this.state = state;
        this.checked = checked;
    }
}
