/*
 * Offsets tx and ty, held as percentages, each null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

public class DrawingMLCTRelativeOffsetEffect extends DrawingMLObject {
    public DrawingMLSTPercentage tx;
    public DrawingMLSTPercentage ty;
}
