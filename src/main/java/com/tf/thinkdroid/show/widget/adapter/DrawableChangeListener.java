/*
 * Receives each DrawableChangeEvent when a slide's picture, or the slide list, changes.
 */
package com.tf.thinkdroid.show.widget.adapter;

public interface DrawableChangeListener {
    void onDrawableChanged(DrawableChangeEvent event);
}
