/*
 * Holds an ang angle and a scaled flag, both null until set; getAngle is an alias that returns the
 * same value as getAng.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTLinearShadeProperties extends DrawingMLObject {

    private DrawingMLSTPositiveFixedAngle ang = null;

    /**
     * Boxed Boolean, so an unset flag stays null rather than defaulting to false.
     */
    private Boolean scaled = null;

    public final DrawingMLSTPositiveFixedAngle getAng() {
        return ang;
    }

    public final void setAng(DrawingMLSTPositiveFixedAngle ang) {
        this.ang = ang;
    }

    public final void setScaled(Boolean scaled) {
        this.scaled = scaled;
    }

    public final Boolean getScaled() {
        return scaled;
    }

    /** Accessors under the names the importers use. */
    public final com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle getAngle() {
        return getAng();
    }
}
