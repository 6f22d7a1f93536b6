/*
 * Holds one set of fill properties; each setter call replaces it, and no getter exposes it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFillEffect extends DrawingMLObject {

    private DrawingMLEGFillProperties _EG_FillProperties = null;

    public final void setFillProperties(DrawingMLEGFillProperties properties) {
        _EG_FillProperties = properties;
    }
}
