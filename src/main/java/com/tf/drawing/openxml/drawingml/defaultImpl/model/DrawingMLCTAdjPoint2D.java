/*
 * Holds a point as two adjustable coordinates, x and y, stored and returned unchanged by plain
 * setters and getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

public class DrawingMLCTAdjPoint2D extends DrawingMLObject {

    /**
     * Each axis stays null until its setter runs, so either getter may return null.
     */
    private DrawingMLSTAdjCoordinate x = null;
    private DrawingMLSTAdjCoordinate y = null;

    public final DrawingMLSTAdjCoordinate getX() {
        return x;
    }

    public final void setX(DrawingMLSTAdjCoordinate x) {
        this.x = x;
    }

    public final DrawingMLSTAdjCoordinate getY() {
        return y;
    }

    public final void setY(DrawingMLSTAdjCoordinate y) {
        this.y = y;
    }
}
