/*
 * Supplies the rectangle shape's paths: each of the three path methods builds its path from the
 * bounds rectangle itself and ignores the shape argument.
 */
package com.tf.drawing;

import java.awt.Rectangle;

import com.tf.common.util.PathUtils;

class ShapePath$RectangleImpl extends ShapePath
{
    private ShapePath$RectangleImpl()
    {
    }

    /**
     * The byte argument is unused; this package-visible constructor lets ShapePath build its
     * shared rectangle instance while the no-argument constructor stays private.
     */
    ShapePath$RectangleImpl(byte ignored)
    {
        this();
    }

    @Override
    public final java.awt.geom.GeneralPath getFillPath(IShape shape, Rectangle iBounds)
    {
        // Fill, stroke and shadow all follow iBounds.
        return PathUtils.newPath((java.awt.Shape) iBounds);
    }

    @Override
    public final java.awt.geom.GeneralPath getStrokePath(IShape shape, Rectangle iBounds)
    {
        return PathUtils.newPath((java.awt.Shape) iBounds);
    }

    @Override
    public final java.awt.geom.GeneralPath getShadowPath(IShape shape, Rectangle iBounds)
    {
        return PathUtils.newPath((java.awt.Shape) iBounds);
    }
}
