/*
 * Holds one amount, amt, as a DrawingMLSTPositivePercentage, null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

public class DrawingMLCTAlphaModulateFixedEffect extends DrawingMLObject {
    public DrawingMLSTPositivePercentage amt;
}
