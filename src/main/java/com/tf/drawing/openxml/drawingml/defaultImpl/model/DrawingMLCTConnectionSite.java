/*
 * Describes one connection site as a position point plus an adjustable angle; both start null, and
 * each setter and getter pair stores and returns its value unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;

public class DrawingMLCTConnectionSite extends DrawingMLObject {
    private DrawingMLCTAdjPoint2D pos = null;
    private DrawingMLSTAdjAngle ang = null;

    public final DrawingMLCTAdjPoint2D getPos() {
        return pos;
    }

    public final void setPos(DrawingMLCTAdjPoint2D pos) {
        this.pos = pos;
    }

    public final void setAng(DrawingMLSTAdjAngle ang) {
        this.ang = ang;
    }

    /**
     * @return the ang
     */
    public final DrawingMLSTAdjAngle getAng() {
        return ang;
    }
}
