package com.tf.thinkdroid.write.viewer;

/**
 * The selection as the view shows it; told to follow the model once the layout has changed.
 */
public interface ViewSelection {

    void update();
}
