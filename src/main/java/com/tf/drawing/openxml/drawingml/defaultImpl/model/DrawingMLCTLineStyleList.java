/*
 * Keeps an ordered list of line properties; addLine appends, and getLines and its alias
 * lineIterator each return a fresh iterator over the list in insertion order.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLineStyleList extends DrawingMLObject {

    private java.util.ArrayList lns = new java.util.ArrayList();

    public final java.util.Iterator getLines() {
        return lns.iterator();
    }

    public final void addLine(DrawingMLCTLineProperties o) {
        lns.add(o);
    }

    /** Accessors under the names the importers use. */
    public final java.util.Iterator lineIterator() {
        return getLines();
    }
}
