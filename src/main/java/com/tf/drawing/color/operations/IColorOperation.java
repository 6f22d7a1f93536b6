package com.tf.drawing.color.operations;

import java.io.Serializable;

/**
 * One step of a color transformation; it changes the given components in place.
 */
public interface IColorOperation extends Cloneable, Serializable {

    void apply(ColorComponents components);

    IColorOperation copy();
}
