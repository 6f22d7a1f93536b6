package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlConstants;

/**
 * Java representation of VML rect element.
 *
 *
 */
public abstract class Rect2 extends ShapeElement2 {

    /**
     * Constructor.
     *
     * @param silverlightShape
     *            the shape object
     */
    public Rect2(IShape silverlightShape) {
        super(silverlightShape);
        tagName = VmlConstants.TAG_RECT;
    }

    /**
     * Stub for extra attribute. Nothing to do here.
     *
     * @return null.
     */
    @Override
    protected final String extraAttributes() {
        // Final and returns null, so no rect-specific attributes are emitted through this hook.
        return null;
    }

    @Override
    public String toString() {
        return "[Rect:" + describe() + "]";
    }
}
