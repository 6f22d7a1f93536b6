/*
 * Appends geometry guides in insertion order to a list that this class never exposes.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;

public class DrawingMLCTGeomGuideList extends DrawingMLObject {

    private ArrayList gds = new ArrayList();

    public final void addGuide(DrawingMLCTGeomGuide guide) {
        gds.add(guide);
    }


}
