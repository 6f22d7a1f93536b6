/*
 * Holds hue, sat and lum values plus an ordered list of color transforms; addColorTransform and
 * its alias setColorTransform both append, and getColorTransforms walks the list in insertion
 * order.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTHslColor extends DrawingMLObject {

    private java.util.ArrayList _EG_ColorTransforms = new java.util.ArrayList();

    public DrawingMLSTPositiveFixedAngle hue = null;

    public DrawingMLSTPercentage sat = null;

    public DrawingMLSTPercentage lum = null;

    public final java.util.Iterator getColorTransforms() {
        return _EG_ColorTransforms.iterator();
    }

    public final void addColorTransform(DrawingMLEGColorTransform o) {
        _EG_ColorTransforms.add(o);
    }

    /** Accessors under the names the importers use. */
    public final void setColorTransform(DrawingMLEGColorTransform o) {
        // Appends rather than replacing, so two calls keep both transforms.
        addColorTransform(o);
    }
}
