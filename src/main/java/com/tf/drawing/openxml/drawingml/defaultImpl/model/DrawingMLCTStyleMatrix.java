/*
 * A named format scheme with background fill, fill, line and effect style lists.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTStyleMatrix extends DrawingMLObject {
    public DrawingMLCTBackgroundFillStyleList bgFillStyleLst;
    public DrawingMLCTEffectStyleList effectStyleLst;
    public DrawingMLCTFillStyleList fillStyleLst;
    public DrawingMLCTLineStyleList lnStyleLst;
    public String name;
}
