package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

/**
 * A point of a custom geometry given by two adjustable coordinates.
 */
public class AdjustPoint {
    public DrawingMLSTAdjCoordinate x;
    public DrawingMLSTAdjCoordinate y;
}
