/*
 * Appends dash stops in insertion order to a list that this class never reads back.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;

public class DrawingMLCTDashStopList extends DrawingMLObject {
    private ArrayList dss = new ArrayList();

    public final void addDashStop(DrawingMLCTDashStop stop) {
        dss.add(stop);
    }
}
