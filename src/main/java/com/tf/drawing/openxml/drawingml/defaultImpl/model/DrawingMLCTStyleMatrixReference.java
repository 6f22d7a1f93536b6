/*
 * A style matrix column index, idx, paired with a color choice.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTStyleMatrixColumnIndex;

public class DrawingMLCTStyleMatrixReference extends DrawingMLObject {
    public DrawingMLEGColorChoice _EG_ColorChoice;
    public DrawingMLSTStyleMatrixColumnIndex idx;
}
