package com.tf.drawing;

/**
 * The drawing style of a document model.
 */
public class DrawingStyle implements FragmentAware, ColorHandler {

    public DrawingStyle() {
    }
}
