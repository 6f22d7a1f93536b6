/*
 * Bundles a theme's color scheme, font scheme, format scheme and extension list; each field starts
 * null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBaseStyles extends DrawingMLObject {
    public DrawingMLCTColorScheme clrScheme;
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTStyleMatrix fmtScheme;
    public DrawingMLCTFontScheme fontScheme;
}
