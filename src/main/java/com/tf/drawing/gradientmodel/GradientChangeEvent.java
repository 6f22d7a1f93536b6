package com.tf.drawing.gradientmodel;

import java.util.EventObject;

/**
 * A change of a gradient property; the source is the changed property.
 */
public class GradientChangeEvent extends EventObject {

    public GradientChangeEvent(Object source) {
        super(source);
    }
}
