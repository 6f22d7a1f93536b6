/*
 * Holds a bevel's width w and height h as positive coordinates, both null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

public class DrawingMLCTBevel extends DrawingMLObject {
    public DrawingMLSTPositiveCoordinate h;
    public DrawingMLSTPositiveCoordinate w;
}
