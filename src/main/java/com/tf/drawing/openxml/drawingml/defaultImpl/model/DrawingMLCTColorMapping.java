/*
 * Maps each of the twelve scheme roles (bg1, tx1, ..., hlink, folHlink) to a string. The values
 * are kept as plain strings with no check here.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorMapping extends DrawingMLObject {
    public String accent1;
    public String accent2;
    public String accent3;
    public String accent4;
    public String accent5;
    public String accent6;
    public String bg1;
    public String bg2;
    public DrawingMLCTOfficeArtExtensionList extLst;
    public String folHlink;
    public String hlink;
    public String tx1;
    public String tx2;
}
