/*
 * Holds exactly one path command, the last one given: the six setObject overloads accept only the
 * DrawingMLCTPath2D command types, and getObject returns the stored value as Object, so callers
 * must test its type.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DChoice extends DrawingMLObject {

    /**
     * Null until a setObject overload runs; each later call replaces the previous command.
     */
    private java.lang.Object object = null;

    public final java.lang.Object getObject() {
        return object;
    }

    public final void setObject(DrawingMLCTPath2DArcTo o) {
        object = o;
    }

    public final void setObject(DrawingMLCTPath2DClose o) {
        object = o;
    }

    public final void setObject(DrawingMLCTPath2DCubicBezierTo o) {
        object = o;
    }

    public final void setObject(DrawingMLCTPath2DLineTo o) {
        object = o;
    }

    public final void setObject(DrawingMLCTPath2DMoveTo o) {
        object = o;
    }

    public final void setObject(DrawingMLCTPath2DQuadBezierTo o) {
        object = o;
    }

}
