/*
 * Holds the same three schemes as the base styles, but without an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBaseStylesOverride extends DrawingMLObject {
    public DrawingMLCTColorScheme clrScheme;
    public DrawingMLCTStyleMatrix fmtScheme;
    public DrawingMLCTFontScheme fontScheme;
}
