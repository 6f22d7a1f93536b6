/*
 * Gathers extra colour schemes with their mappings in insertion order; addColorScheme appends, and
 * the iterator walks them, yielding nothing if none were added.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTColorSchemeList extends DrawingMLObject {
    private ArrayList extraClrSchemes = new ArrayList();

    public final Iterator getExtraClrSchemesIterator() {
        return extraClrSchemes.iterator();
    }

    public final void addColorScheme(DrawingMLCTColorSchemeAndMapping mapping) {
        extraClrSchemes.add(mapping);
    }
}
