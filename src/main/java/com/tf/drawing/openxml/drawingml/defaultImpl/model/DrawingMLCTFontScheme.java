/*
 * A named font scheme with major and minor font collections and an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFontScheme extends DrawingMLObject {
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTFontCollection majorFont;
    public DrawingMLCTFontCollection minorFont;
    public String name;
}
