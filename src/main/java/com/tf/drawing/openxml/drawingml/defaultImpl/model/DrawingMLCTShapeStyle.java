/*
 * References into the style matrix for fill, line and effect, plus a font reference.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTShapeStyle extends DrawingMLObject {
    public DrawingMLCTStyleMatrixReference effectRef;
    public DrawingMLCTStyleMatrixReference fillRef;
    public DrawingMLCTFontReference fontRef;
    public DrawingMLCTStyleMatrixReference lnRef;
}
