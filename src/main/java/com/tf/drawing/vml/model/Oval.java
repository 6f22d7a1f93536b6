package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlConstants;

/**
 * Java representation of VML oval element.
 *
 *
 */
public abstract class Oval extends ShapeElement2 {

    /**
     * Constructor.
     *
     * @param silverlightShape
     *            the shape object
     */
    public Oval(IShape silverlightShape) {
        super(silverlightShape);
        tagName = VmlConstants.TAG_OVAL;
    }

    /**
     * Stub for extra attribute. Nothing to do here.
     *
     * @return null.
     */
    @Override
    protected final String extraAttributes() {
        // Final and returns null, so no oval-specific attributes are emitted through this hook.
        return null;
    }

    @Override
    public String toString() {
        return "[Oval:" + describe() + "]";
    }
}
