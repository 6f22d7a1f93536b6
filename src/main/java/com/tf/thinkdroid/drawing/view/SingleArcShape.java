/*
 * Renders one outline from a fixed VML path string and shades it with lightened colors rather than
 * scaled ones. The gradient table uses 0.4f while the flat color uses 0.2f; no other single-path
 * class in this package set uses different factors for the two.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class SingleArcShape extends ShapeRenderer {
    /**
     * Parsed once per instance and reused by each getPaths call.
     */
    private VmlPath path = new VmlPath("m10800,0qx0@1,10800@0,21600@1,10800,0xe");

    public SingleArcShape() {
    }

    @Override
    protected final java.awt.geom.GeneralPath[ ] getPaths(final IShape shape, final float width, final float height) {
        return new java.awt.geom.GeneralPath[ ] { getPathGeometry(path, shape, width, height) };
    }

    @Override
    protected final Color[ ][ ] getGradientColorTable(final AutoShape shape) {
        return new Color[ ][ ] { getLightenedGradientColors(shape, 0.4f) };
    }

    @Override
    protected final Color[ ] getGradientColors(final AutoShape shape) {
        return new Color[ ] { getLightenedFillColor(shape, 0.2f) };
    }
}
