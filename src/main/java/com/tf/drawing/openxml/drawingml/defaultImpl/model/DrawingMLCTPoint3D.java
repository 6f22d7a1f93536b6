/*
 * A point with x, y and z coordinates, each null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

public class DrawingMLCTPoint3D extends DrawingMLObject {
    public DrawingMLSTCoordinate x;
    public DrawingMLSTCoordinate y;
    public DrawingMLSTCoordinate z;
}
