/*
 * Renders one outline built from a fixed VML path string and fills it with a single shade.
 * getPaths returns a one-element path array, and both color methods return one entry each, using
 * the same 0.8f factor, so the counts match the path array.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class BentArrowShape extends ShapeRenderer {
    /**
     * The string is parsed once per instance here, and every getPaths call reuses this VmlPath.
     */
    private VmlPath path = new VmlPath("wr@22,0@21@3,0,0@21@4l@21@7ar@22@14@21@1@21@7@24@16at@22@14@21@1@24@16,0@14l,e");

    public BentArrowShape() {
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
