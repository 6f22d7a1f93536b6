/*
 * Holds the four arc values wR, hR, stAng and swAng, each stored and returned unchanged by its
 * setter and getter and null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

public class DrawingMLCTPath2DArcTo extends DrawingMLObject {

    /**
     * wR and hR use the adjustable coordinate type and stAng and swAng the adjustable angle type,
     * so the compiler rejects a value of the other kind in each setter.
     */
    private DrawingMLSTAdjCoordinate wR = null;

    private DrawingMLSTAdjCoordinate hR = null;

    private DrawingMLSTAdjAngle stAng = null;

    private DrawingMLSTAdjAngle swAng = null;

    public final DrawingMLSTAdjCoordinate getWR() {
        return wR;
    }

    public final void setStAng(DrawingMLSTAdjAngle stAng) {
        this.stAng = stAng;
    }

    public final void setWR(DrawingMLSTAdjCoordinate wR) {
        this.wR = wR;
    }

    public final DrawingMLSTAdjCoordinate getHR() {
        return hR;
    }

    public final void setSwAng(DrawingMLSTAdjAngle swAng) {
        this.swAng = swAng;
    }

    public final void setHR(DrawingMLSTAdjCoordinate hR) {
        this.hR = hR;
    }

    public final DrawingMLSTAdjAngle getStAng() {
        return stAng;
    }

    public final DrawingMLSTAdjAngle getSwAng() {
        return swAng;
    }

}
