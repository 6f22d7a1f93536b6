/*
 * One effect style entry: its effect properties, a 3D scene and a 3D shape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTEffectStyleItem extends DrawingMLObject {
    public DrawingMLEGEffectProperties _EG_EffectProperties;
    public DrawingMLCTScene3D scene3d;
    public DrawingMLCTShape3D sp3d;
}
