/*
 * Keeps effect style items in insertion order; addEffectStyle appends, and effectStyleIterator
 * delegates to getEffectStylesIterator, so both walk the same list, which is empty until the first
 * item is added.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTEffectStyleList extends DrawingMLObject {

    private ArrayList effectStyles = new ArrayList();

    public final Iterator getEffectStylesIterator() {
        return effectStyles.iterator();
    }

    public final void addEffectStyle(DrawingMLCTEffectStyleItem item) {
        effectStyles.add(item);
    }

    /** Accessors under the names the importers use. */
    public final java.util.Iterator effectStyleIterator() {
        return getEffectStylesIterator();
    }
}
