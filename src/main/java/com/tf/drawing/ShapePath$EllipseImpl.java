/*
 * Supplies one ellipse path for filling, stroking and shadowing a shape; each call reads only the
 * given integer bounds, never the shape.
 */
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Ellipse2D;

/**
 * The ellipse inscribed in the bounds. Fill, stroke and shadow follow the outline.
 */
class ShapePath$EllipseImpl extends ShapePath
{
    ShapePath$EllipseImpl(byte ignored)
    {
    }

    @Override
    public final GeneralPath getFillPath(IShape shape, Rectangle iBounds)
    {
        return outline(shape, iBounds);
    }

    @Override
    public final GeneralPath getStrokePath(IShape shape, Rectangle iBounds)
    {
        return outline(shape, iBounds);
    }

    @Override
    public final GeneralPath getShadowPath(IShape shape, Rectangle iBounds)
    {
        return outline(shape, iBounds);
    }

    private static GeneralPath outline(IShape shape, Rectangle iBounds)
    {
        // Built anew on every call, so the fill, stroke and shadow paths are separate objects.
        return new GeneralPath(new Ellipse2D.Double(iBounds.x, iBounds.y, iBounds.width, iBounds.height));
    }
}
