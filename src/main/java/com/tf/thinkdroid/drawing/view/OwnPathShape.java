/*
 * Fills a shape from the path stored on its AutoShape model, darkened to 80 percent. getPaths
 * returns a single geometry and each colour method returns one entry, so ShapeRenderer.draw finds
 * a colour for path index 0.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapePath;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * A shape drawn in one part from the path its model carries, in the shape's coordinate space.
 */
abstract class OwnPathShape extends ShapeRenderer {

    @Override
    protected final GeneralPath[] getPaths(final IShape shape, final float width, final float height) {
        // Size is truncated to whole units, so 10.9 by 4.2 becomes 10 by 4.
        Rectangle bounds = new Rectangle(0, 0, (int) width, (int) height);
        ShapePath path = ((AutoShape) shape).getPath();
        // The combined geometry is built in these bounds, then mapped through the shape's
        // coordinate space.
        GeneralPath geom = path.getCombinedPath(shape, bounds);
        return new GeneralPath[] { shape.getCoordinateSpace().toPath(geom, bounds) };
    }

    @Override
    protected final Color[][] getGradientColorTable(final AutoShape shape) {
        // draw reads only this row's first colour; a channel of 200 becomes 160.
        return new Color[][] { getScaledGradientColors(shape, 0.8f) };
    }

    @Override
    protected final Color[] getGradientColors(final AutoShape shape) {
        return new Color[] { getFillColor(shape, 0.8f) };
    }
}
