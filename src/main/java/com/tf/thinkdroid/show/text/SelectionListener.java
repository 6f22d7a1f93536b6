package com.tf.thinkdroid.show.text;

/**
 * Told when a Selection changes.
 */
public interface SelectionListener {
    void onSelectionChanged(Selection selection);
}
