package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * DrawingML shape properties (spPr). Outside picture import only the transform is kept; the other
 * children are read and only their presence is marked.
 */
public class DrawingMLCTShapeProperties extends DrawingMLObject {

    private DrawingMLCTTransform2D xfrm = null;

    public final void setXfrm(DrawingMLCTTransform2D xfrm) {
        this.xfrm = xfrm;
    }

    public final DrawingMLCTTransform2D getTransform() {
        return xfrm;
    }

    /* Presence marks of the children that are not kept. */
    public static void markBwMode() {
    }

    public static void markGeometry() {
    }

    public static void markFillProperties() {
    }

    public static void markLn() {
    }

    public static void markEffectProperties() {
    }

    public static void markScene3d() {
    }

    public static void markSp3d() {
    }

    public static void markExtLst() {
    }
}
