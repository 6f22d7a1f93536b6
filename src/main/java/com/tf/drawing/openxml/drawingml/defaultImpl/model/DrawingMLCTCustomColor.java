/*
 * A named color: a name string plus one color choice.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTCustomColor extends DrawingMLObject {
    public DrawingMLEGColorChoice _EG_ColorChoice;
    public String name;
}
