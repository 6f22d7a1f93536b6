/*
 * Holds three public text-font fields, latin, ea and cs, plus supplemental fonts kept in a map
 * keyed by each font's script string; getFont returns null for a script with no entry.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.HashMap;
import java.util.Iterator;

public class DrawingMLCTFontCollection extends DrawingMLObject {

    public DrawingMLCTTextFont latin = null;
    public DrawingMLCTTextFont ea = null;
    public DrawingMLCTTextFont cs = null;

    private HashMap fonts = new HashMap();

    public DrawingMLCTOfficeArtExtensionList extLst = null;


    public final DrawingMLCTSupplementalFont getFont(String script) {
        return (DrawingMLCTSupplementalFont) fonts.get(script);
    }

    public final Iterator getFontsIterator() {
        return fonts.values().iterator();
    }

    /**
     * A second font with the same script replaces the first, so lookups return the last one added;
     * iteration follows HashMap order, not insertion order.
     */
    public final void addFont(DrawingMLCTSupplementalFont font) {
        fonts.put(font.script, font);
    }

    /** Accessors under the names the importers use. */
    public final java.util.Iterator supplementalFontIterator() {
        return getFontsIterator();
    }
}
