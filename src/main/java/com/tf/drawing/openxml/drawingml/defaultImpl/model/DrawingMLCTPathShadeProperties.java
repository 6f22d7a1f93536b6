/*
 * Holds a fillToRect rectangle and an int path value; path starts at -1, which getPath returns
 * until setPath stores another value, and as a primitive int it can never be null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPathShadeProperties extends DrawingMLObject {

    private DrawingMLCTRelativeRect fillToRect = null;

    private int path = -1;

    public final DrawingMLCTRelativeRect getFillToRect() {
        return fillToRect;
    }

    public final void setPath(int path) {
        this.path = path;
    }

    public final void setFillToRect(DrawingMLCTRelativeRect fillToRect) {
        this.fillToRect = fillToRect;
    }

    public final int getPath() {
        return path;
    }

}
