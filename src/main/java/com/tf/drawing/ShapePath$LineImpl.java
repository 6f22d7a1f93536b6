/*
 * Draws a shape as a single straight line from the top-left to the bottom-right corner of its
 * bounds, with no fill and no shadow.
 */
package com.tf.drawing;

import java.awt.Rectangle;

import com.tf.common.util.PathUtils;

class ShapePath$LineImpl extends ShapePath
{
    private ShapePath$LineImpl()
    {
    }

    ShapePath$LineImpl(byte ignored)
    {
        this();
    }

    @Override
    public final java.awt.geom.GeneralPath getFillPath(IShape shape, Rectangle iBounds)
    {
        // With no fill, getStrokeFillPath returns null and getOutlineFillPath returns the whole
        // stroke.
        return null;
    }

    @Override
    public final java.awt.geom.GeneralPath getStrokePath(IShape shape, Rectangle iBounds)
    {
        java.awt.geom.GeneralPath p = PathUtils.newPath();
        p.moveTo(iBounds.x, iBounds.y);
        // Example: bounds at (10, 20), size 30 by 40, gives a line from (10, 20) to (40, 60).
        p.lineTo(iBounds.width + iBounds.x, iBounds.height + iBounds.y);
        return p;
    }

    @Override
    public final java.awt.geom.GeneralPath getShadowPath(IShape shape, Rectangle iBounds)
    {
        return null;
    }
}
