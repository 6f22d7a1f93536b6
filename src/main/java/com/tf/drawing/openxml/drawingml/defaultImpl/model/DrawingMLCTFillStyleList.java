/*
 * Keeps fill properties in insertion order, appended by addFillProperties; fillIterator and
 * getFillPropertiesIterator both walk this same list, which is empty until the first add.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTFillStyleList extends DrawingMLObject {
    private ArrayList _EG_FillPropertiess = new ArrayList();

    public final Iterator getFillPropertiesIterator() {
        return _EG_FillPropertiess.iterator();
    }

    public final void addFillProperties(DrawingMLEGFillProperties properties) {
        _EG_FillPropertiess.add(properties);
    }

    /** Accessors under the names the importers use. */
    public final java.util.Iterator fillIterator() {
        return getFillPropertiesIterator();
    }
}
