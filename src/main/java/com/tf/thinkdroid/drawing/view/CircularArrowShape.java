/*
 * Produces a single outline from a fixed VML path string and one matching shade. Each of the three
 * overridden methods returns a one-entry array, and the gradient and flat colors both use the 0.8f
 * factor.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class CircularArrowShape extends ShapeRenderer {
    /**
     * Parsed once per instance; the geometry is rebuilt from it for each width and height passed
     * to getPaths.
     */
    private VmlPath path = new VmlPath("wr@9@36@8@1@20@31@0@32l@20@33xear@9@36@8@1@21@31@22@32l@21@33xe");

    public CircularArrowShape() {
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
