/*
 * Collects changed regions, creating each container on first use. Rectangles are appended to a
 * list and areas are merged into one Area, so both fields stay null until something is added.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import java.awt.Rectangle;
import java.util.ArrayList;

public final
class DirtyRegions {
    
    public java.awt.geom.Area area = null; 
    public ArrayList rects = null;
    private ArrayList spareRects = null;
    private ArrayList spareList = null;
    private ArrayList spareAreas = null;
    
    public final void addRect(Rectangle rt) {
        if (rects == null) {
            rects = new ArrayList(2);  
        }
        rects.add(rt);
    }
    
    public final void addArea(java.awt.geom.Area other) {
        if (area == null) {
        	area = new java.awt.geom.Area();
        }
        area.add(other);
    }
}
