/*
 * Describes a glow as a radius and a colour choice, both null until set; only the radius has a
 * getter, so the colour is stored but not readable here.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

public class DrawingMLCTGlowEffect extends DrawingMLObject {
    private DrawingMLSTPositiveCoordinate rad = null;
    private DrawingMLEGColorChoice _EG_ColorChoice = null;

    public final DrawingMLSTPositiveCoordinate getRad() {
        return rad;
    }

    public final void setEGColorChoice(DrawingMLEGColorChoice choice) {
        _EG_ColorChoice = choice;
    }

    public final void setRad(DrawingMLSTPositiveCoordinate rad) {
        this.rad = rad;
    }
}
