/*
 * Holds three string attributes, type, w and len, each stored and returned unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLineEndProperties extends DrawingMLObject {

    private String type = null;

    private String w = null;

    private String len = null;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getW() {
        return w;
    }

    public final void setW(String w) {
        this.w = w;
    }

    public final String getLen() {
        return len;
    }

    public final void setLen(String len) {
        this.len = len;
    }

    /** Accessors under the names the importers use. */
    public final String getWidth() {
        // Reads the same w field as getW, so the two names cannot drift apart.
        return getW();
    }

    public final String getLength() {
        // Reads the same len field as getLen.
        return getLen();
    }
}
