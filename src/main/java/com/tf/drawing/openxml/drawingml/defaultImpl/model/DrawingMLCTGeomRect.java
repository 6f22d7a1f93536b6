package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

/**
 * The text rectangle of a custom geometry (rect): left, top, right and bottom edges.
 */
public class DrawingMLCTGeomRect extends DrawingMLObject {
    public DrawingMLSTAdjCoordinate l;
    public DrawingMLSTAdjCoordinate t;
    public DrawingMLSTAdjCoordinate r;
    public DrawingMLSTAdjCoordinate b;
}
