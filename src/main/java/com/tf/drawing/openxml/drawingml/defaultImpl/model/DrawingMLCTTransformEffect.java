/*
 * Holds a transform effect as two angle values, two percentage values and two coordinate values,
 * all public and each null until a caller assigns it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

public class DrawingMLCTTransformEffect extends DrawingMLObject {
    public DrawingMLSTFixedAngle kx;
    public DrawingMLSTFixedAngle ky;
    public DrawingMLSTPercentage sx;
    public DrawingMLSTPercentage sy;
    public DrawingMLSTCoordinate tx;
    public DrawingMLSTCoordinate ty;
}
