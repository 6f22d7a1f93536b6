/*
 * Converts one fixed VML path string into a single outline with one shade. The path array and both
 * color arrays each have one entry, and both color methods use the factor 0.8f.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class CurvedTriangleShape extends ShapeRenderer {
    /**
     * The shortest path string in this group; it is still parsed only once per instance.
     */
    private VmlPath path = new VmlPath("m@0,21600l@3@5c@7@9@11@13,21600@0xe");

    public CurvedTriangleShape() {
    }

    @Override
    protected final java.awt.geom.GeneralPath[ ] getPaths(final IShape shape, final float width, final float height) {
        return new java.awt.geom.GeneralPath[ ] { getPathGeometry(path, shape, width, height) };
    }

    @Override
    protected final Color[ ][ ] getGradientColorTable(final AutoShape shape) {
        return new Color[ ][ ] { getScaledGradientColors(shape, 0.8f) };
    }

    @Override
    protected final Color[ ] getGradientColors(final AutoShape shape) {
        return new Color[ ] { getFillColor(shape, 0.8f) };
    }
}
