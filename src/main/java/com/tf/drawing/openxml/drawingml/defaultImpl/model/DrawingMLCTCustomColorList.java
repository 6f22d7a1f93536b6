/*
 * Appends custom colours in arrival order to a private list that this class never exposes.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;

public class DrawingMLCTCustomColorList extends DrawingMLObject {

    private ArrayList custClrs = new ArrayList();
    

    public final void addCustomColor(DrawingMLCTCustomColor color) {
        custClrs.add(color);
    }

}
