/*
 * Holds inner shadow settings: a color choice plus blurRad, dist and dir values, each null until
 * its setter runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTInnerShadowEffect extends DrawingMLObject {

    private DrawingMLEGColorChoice _EG_ColorChoice = null;

    /**
     * blurRad and dist share the positive coordinate type, while dir uses the positive fixed angle
     * type; setters store whatever they are given, null included.
     */
    private DrawingMLSTPositiveCoordinate blurRad = null;

    private DrawingMLSTPositiveCoordinate dist = null;

    private DrawingMLSTPositiveFixedAngle dir = null;

    /**
     * Replaces any earlier color choice, since only one is held at a time.
     */
    public final void setColorChoice(DrawingMLEGColorChoice _EG_ColorChoice) {
        this._EG_ColorChoice = _EG_ColorChoice;
    }

    public final DrawingMLSTPositiveCoordinate getBlurRad() {
        return blurRad;
    }

    public final void setBlurRad(DrawingMLSTPositiveCoordinate blurRad) {
        this.blurRad = blurRad;
    }

    public final void setDir(DrawingMLSTPositiveFixedAngle dir) {
        this.dir = dir;
    }

    public final DrawingMLSTPositiveCoordinate getDist() {
        return dist;
    }

    public final void setDist(DrawingMLSTPositiveCoordinate dist) {
        this.dist = dist;
    }

    public final DrawingMLSTPositiveFixedAngle getDir() {
        return dir;
    }

}
