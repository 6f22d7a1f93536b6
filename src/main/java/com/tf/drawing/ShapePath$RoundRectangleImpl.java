package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

/**
 * A rectangle with rounded corners; adjust value 0 gives the corner size. Fill, stroke and shadow follow the outline.
 */
class ShapePath$RoundRectangleImpl extends ShapePath
{
    ShapePath$RoundRectangleImpl(byte ignored)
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
        // Adjust value 0 is the corner radius in 1/21600 of the shorter side.
        double radius = shape.getAdjustValue(0) / 21600.0 * Math.min(iBounds.width, iBounds.height);
        return new GeneralPath(new RoundRectangle2D.Double(iBounds.x, iBounds.y, iBounds.width, iBounds.height,
                radius * 2, radius * 2));
    }
}
