/*
 * Pairs a blend mode string with an effect container, cont.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlendEffect extends DrawingMLObject {
    public String blend;
    public DrawingMLCTEffectContainer cont;
}
