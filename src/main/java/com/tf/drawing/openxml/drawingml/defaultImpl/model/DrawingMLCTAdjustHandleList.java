/*
 * Collects adjust-handle choices in insertion order through addChoice; nothing in this class reads
 * or removes them.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;

public class DrawingMLCTAdjustHandleList extends DrawingMLObject {
    private ArrayList _CT_AdjustHandleListChoices = new ArrayList();

    public final void addChoice(DrawingMLCTAdjustHandleListChoice choice) {
        _CT_AdjustHandleListChoices.add(choice);
    }
}
