/*
 * Holds one threshold, thresh, as a positive fixed percentage, null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

public class DrawingMLCTBiLevelEffect extends DrawingMLObject {
    public DrawingMLSTPositiveFixedPercentage thresh;
}
