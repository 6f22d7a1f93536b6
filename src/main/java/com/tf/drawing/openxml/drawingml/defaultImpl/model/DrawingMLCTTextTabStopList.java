/*
 * Collects custom tab stops in the order addTab receives them; duplicates and nulls are kept as
 * given.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;

/**
 * A list of custom tab stops.
 */
public class DrawingMLCTTextTabStopList extends DrawingMLObject {

    private ArrayList tabs = new ArrayList();
    
    public DrawingMLCTTextTabStopList() {}
    
    public final void addTab(DrawingMLCTTextTabStop tab) {
        tabs.add(tab);
    }
}
