/*
 * Holds a guide's name and formula strings, both null until set; the class offers setters only.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGeomGuide extends DrawingMLObject {
    private String name = null;

    private String fmla = null;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setFmla(String fmla) {
        this.fmla = fmla;
    }
}
