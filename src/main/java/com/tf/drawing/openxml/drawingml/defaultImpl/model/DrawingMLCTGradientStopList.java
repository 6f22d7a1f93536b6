/*
 * Keeps gradient stops in the order they were added; iterator and getStopsIterator walk the same
 * list, so stops are never sorted by position here.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTGradientStopList extends DrawingMLObject {
    private ArrayList gss = new ArrayList();

    public final Iterator getStopsIterator() {
        return gss.iterator();
    }

    public final void addStop(DrawingMLCTGradientStop stop) {
        gss.add(stop);
    }

    /** The stops in order; the same as getStopsIterator. */
    public final Iterator iterator() {
        return getStopsIterator();
    }
}
