/*
 * Groups an anchor point, two 3D vectors (norm and up) and an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBackdrop extends DrawingMLObject {
    public DrawingMLCTPoint3D anchor;
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTVector3D norm;
    public DrawingMLCTVector3D up;
}
