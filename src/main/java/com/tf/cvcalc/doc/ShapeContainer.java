package com.tf.cvcalc.doc;

/**
 * The host for embedded controls.
 *
 */
public interface ShapeContainer {

    /**
     * Returns the number of embedded controls.
     */
    public int getShapeCount();

    /**
     * Returns the embedded control at a position.
     * @param index position of the control to return
     */
    public ShapeHost getShape(int index);
}
