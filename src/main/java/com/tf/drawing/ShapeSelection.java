package com.tf.drawing;

import java.awt.Rectangle;

/**
 * The area of a layer searched for shapes, as the layer's own rectangle (see
 * ShapeContainer.findShapesInRect).
 */
public class ShapeSelection extends RectangularBounds {

    private static final long serialVersionUID = 1L;

    public ShapeSelection(Rectangle area) {
        super(area);
    }
}
