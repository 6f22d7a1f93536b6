/*
 * Stores the colour choices of a duotone effect in insertion order; getColorIterator and
 * getColorChoicesIterator walk the same list, so the first colour added comes first.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTDuotoneEffect extends DrawingMLObject {
 
    private ArrayList _EG_ColorChoices = new ArrayList();

    public final Iterator getColorChoicesIterator() {
        return _EG_ColorChoices.iterator();
    }
    
    public final void addColorChoice(DrawingMLEGColorChoice choice) {
        _EG_ColorChoices.add(choice);
    }

    /** Accessors under the names the importers use. */
    public final java.util.Iterator getColorIterator() {
        return getColorChoicesIterator();
    }
}
