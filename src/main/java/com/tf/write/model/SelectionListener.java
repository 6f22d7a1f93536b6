/*
 * Callback for a Selection change; WriteModel implements it and registers itself in initialize.
 */
package com.tf.write.model;

public interface SelectionListener {
    void onSelectionChanged(Selection s);
}
