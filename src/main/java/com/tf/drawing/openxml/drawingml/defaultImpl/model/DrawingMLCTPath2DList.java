/*
 * Keeps paths in insertion order; addPath appends and getPaths returns a fresh iterator over them.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DList extends DrawingMLObject {

    private java.util.ArrayList paths = new java.util.ArrayList();

    public final java.util.Iterator getPaths() {
        return paths.iterator();
    }

    public final void addPath(DrawingMLCTPath2D o) {
        paths.add(o);
    }

}
