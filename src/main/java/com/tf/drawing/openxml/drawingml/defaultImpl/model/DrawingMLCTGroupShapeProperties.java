/*
 * Group shape properties: the group transform, fill and effect properties, a 3D scene, a
 * black-and-white mode string and an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGroupShapeProperties extends DrawingMLObject {
    public DrawingMLEGEffectProperties _EG_EffectProperties;
    public DrawingMLEGFillProperties _EG_FillProperties;
    public String bwMode;
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTScene3D scene3d;
    public DrawingMLCTGroupTransform2D xfrm;
}
