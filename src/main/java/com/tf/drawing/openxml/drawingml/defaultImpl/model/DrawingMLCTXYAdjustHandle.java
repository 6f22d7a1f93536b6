/*
 * Records an XY adjust handle: its position and, for each axis, a guide reference name with
 * minimum and maximum bounds; any of these may stay null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

/**
 * An XY Adjust Handle.
 */
public class DrawingMLCTXYAdjustHandle extends DrawingMLObject {

    private DrawingMLCTAdjPoint2D pos = null;
    /**
     * The X and Y settings are independent: setting gdRefX leaves every Y field untouched, and a
     * repeated setter call replaces the earlier value.
     */
    private String gdRefX = null;
    private DrawingMLSTAdjCoordinate minX = null;
    private DrawingMLSTAdjCoordinate maxX = null;
    private String gdRefY = null;
    private DrawingMLSTAdjCoordinate minY = null;
    private DrawingMLSTAdjCoordinate maxY = null;
    
    public DrawingMLCTXYAdjustHandle() {}
    
    public final void setPos(DrawingMLCTAdjPoint2D p) {
        pos = p;
    }
    
    public final void setMinX(DrawingMLSTAdjCoordinate p) {
        minX = p;
    }
    
    public final void setGdRefX(String p) {
        gdRefX = p;
    }
    
    public final void setMaxX(DrawingMLSTAdjCoordinate p) {
        maxX = p;
    }
    
    public final void setGdRefY(String p) {
        gdRefY = p;
    }
    
    public final void setMinY(DrawingMLSTAdjCoordinate p) {
        minY = p;
    }
    
    public final void setMaxY(DrawingMLSTAdjCoordinate p) {
        maxY = p;
    }
}
