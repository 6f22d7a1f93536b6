/*
 * Renders a single outline taken from a fixed VML path string and colors it with one shade. All
 * three overrides return one-entry arrays, with the gradient and flat colors derived through the
 * same 0.8f factor.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class CircularSegmentShape extends ShapeRenderer {
    /**
     * One VmlPath per renderer instance, shared across all getPaths calls on that instance.
     */
    private VmlPath path = new VmlPath("ar@9@1@8@33@17@28@0@29l@17@30xewr@9@1@8@33@18@28@19@29l@18@30xe");

    public CircularSegmentShape() {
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
