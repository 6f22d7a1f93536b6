package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlConstants;

/**
 * Java representation of VML line element.
 *
 */
public abstract class Line extends ShapeElement2 {

    public float fromX;
    public float fromY;
    public float toX;
    public float toY;

    /**
     * Constructor.
     *
     * @param silverlightShape
     *            the shape object
     */
    public Line(IShape silverlightShape) {
        super(silverlightShape);
        // All four coordinates start at zero until assigned.
        fromX = 0;
        fromY = 0;
        toX = 0;
        toY = 0;
        tagName = VmlConstants.TAG_LINE;
    }

    /**
     * Stub for extra attribute. Nothing to do here.
     *
     * @return null.
     */
    @Override
    protected final String extraAttributes() {
        // Final, so subclasses cannot contribute extra attributes to line elements through this
        // hook.
        return null;
    }

    @Override
    public String toString() {
        return "[Line:" + describe() + "\nfrom=" + fromX + "," + fromY + " to=" + toX + "," + toY + "]";
    }
}
