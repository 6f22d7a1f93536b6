/*
 * Brightness and contrast adjustments, each a fixed percentage held in bright and contrast.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

public class DrawingMLCTLuminanceEffect extends DrawingMLObject {
    public DrawingMLSTFixedPercentage bright;
    public DrawingMLSTFixedPercentage contrast;
}
