/*
 * An extension entry whose uri field is typed Object.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTOfficeArtExtension extends DrawingMLObject {
    public Object uri;
}
