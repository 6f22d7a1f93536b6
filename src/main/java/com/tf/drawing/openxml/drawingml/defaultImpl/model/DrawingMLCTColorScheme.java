/*
 * A named color scheme: twelve DrawingMLCTColor fields (dk1, lt1, dk2, lt2, accent1 to accent6,
 * hlink and folHlink), plus a name and an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorScheme extends DrawingMLObject {
    public DrawingMLCTColor accent1;
    public DrawingMLCTColor accent2;
    public DrawingMLCTColor accent3;
    public DrawingMLCTColor accent4;
    public DrawingMLCTColor accent5;
    public DrawingMLCTColor accent6;
    public DrawingMLCTColor dk1;
    public DrawingMLCTColor dk2;
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTColor folHlink;
    public DrawingMLCTColor hlink;
    public DrawingMLCTColor lt1;
    public DrawingMLCTColor lt2;
    public String name;
}
