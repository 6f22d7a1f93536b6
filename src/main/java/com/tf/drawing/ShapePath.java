package com.tf.drawing;

import java.awt.Rectangle;
import java.io.Serializable;

import com.tf.common.util.PathUtils;

/**
 * Shared path builders: each shape kind supplies fill, stroke and shadow paths from the internal
 * bounds, and any of them may be null.
 */
public abstract class ShapePath implements Serializable {

    /**
     * rectangle path
     */
    public static final ShapePath rectangle = new ShapePath$RectangleImpl((byte) 0);
    /**
     * rounded rectangle path
     */
    public static final ShapePath roundRectangle = new ShapePath$RoundRectangleImpl((byte) 0);
    /**
     * line path
     */
    public static final ShapePath line = new ShapePath$LineImpl((byte) 0);
    /**
     * ellipse path
     */
    public static final ShapePath ellipse = new ShapePath$EllipseImpl((byte) 0);
    /**
     * arc path
     */
    public static final ArcPath arc = new ArcPath();

    /**
     * Creates a fill polygon or null if there is no fill polygon.
     * @param shape the shape to create fill path
     * @param iBounds the internal bounding box
     * @return the created fill path
     */
    public abstract java.awt.geom.GeneralPath getFillPath(IShape shape, Rectangle iBounds);

    /**
     * Creates a stroke polygon or null if there is no stroke polygon.
     * @param shape the shape to create stroke path
     * @param iBounds the internal bounding box
     * @return the created stroke path
     */
    public abstract java.awt.geom.GeneralPath getStrokePath(IShape shape, Rectangle iBounds);

    /**
    * Creates a shdow polygon or null if there is no shadow polygon.
    * @param shape the shape to create shadow path
    * @param iBounds the internal bounding box
    * @return the created shadow path
    */
    public abstract java.awt.geom.GeneralPath getShadowPath(IShape shape, Rectangle iBounds);


    /**
     * Creates a path that combines a shadow path and a stroke path or returns null if there is no shadow and stroke path.
     * @param shape the shape to create combined path
     * @param bounds the bounding box
     * @return the created combined path
     */
    public final java.awt.geom.GeneralPath getCombinedPath(IShape shape, Rectangle bounds) {
        // The shadow path is built before the stroke path, and the result reuses the shadow
        // object. The stroke is passed to it and then to PathUtils.recycle, so the stroke must not
        // be kept after this call.
        java.awt.geom.GeneralPath shadow = getShadowPath(shape, bounds);

        // stroke
        java.awt.geom.GeneralPath stroke = getStrokePath(shape, bounds);

        // Returns null only when both paths are null. With no shadow the stroke is returned
        // unchanged; with no stroke, the shadow alone.
        if (shadow != null) {
            if (stroke != null) {
                shadow.append(stroke, false);
                PathUtils.recycle(stroke);
            }
        } else
            shadow = stroke;

        return shadow;
    }

    /** The stroked segments that are also filled: all of the stroke when the shape has a fill. */
    public java.awt.geom.GeneralPath getStrokeFillPath(IShape shape, Rectangle bounds) {
        java.awt.geom.GeneralPath fill = getFillPath(shape, bounds);
        if (fill == null) {
            return null;
        }
        PathUtils.recycle(fill);
        return getStrokePath(shape, bounds);
    }

    /** The stroked segments that are not filled: all of the stroke when the shape has no fill. */
    public java.awt.geom.GeneralPath getOutlineFillPath(IShape shape, Rectangle bounds) {
        java.awt.geom.GeneralPath fill = getFillPath(shape, bounds);
        if (fill != null) {
            PathUtils.recycle(fill);
            return null;
        }
        return getStrokePath(shape, bounds);
    }
}
