/*
 * Holds three coordinate components, dx, dy and dz, each null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

public class DrawingMLCTVector3D extends DrawingMLObject {
    public DrawingMLSTCoordinate dx;
    public DrawingMLSTCoordinate dy;
    public DrawingMLSTCoordinate dz;
}
