/*
 * Draws one outline from a fixed VML path string and gives it a single shade. getPaths returns one
 * path, and both color methods return one entry each, computed with the same 0.8f factor.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class CurvedBarShape extends ShapeRenderer {
    /**
     * Parsed once per instance; getPathGeometry evaluates it against the shape and the requested
     * width and height on each call.
     */
    private VmlPath path = new VmlPath("ar0,0@23@3@22,0,0@4ar0,0@23@3,0@4@26@17wa0@15@23@1@26@17@22@15l21600,0e");

    public CurvedBarShape() {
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
