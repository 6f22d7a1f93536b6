/*
 * Holds a uri string and collects arbitrary child objects, in the order given, through addObject.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGraphicalObjectData extends DrawingMLObject {

    public String uri = null;

    private java.util.ArrayList objects = new java.util.ArrayList();

    public final void addObject(java.lang.Object o) {
        objects.add(o);
    }
	
}
