/*
 * Pairs a from color and a to color; the useA field is typed Object.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorChangeEffect extends DrawingMLObject {
    public DrawingMLCTColor clrFrom;
    public DrawingMLCTColor clrTo;
    public Object useA;
}
