/*
 * Renders two outlines, each from its own fixed VML path string, with a different shade for each.
 * getPaths returns path then secondPath, and both color methods return two entries in that same
 * order: one lightened by 0.2f, then one scaled by 0.8f.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class TwoPartShape extends ShapeRenderer {
    private VmlPath path       = new VmlPath("m@0,l0@0@1@0,21600,0xe");
    private VmlPath secondPath  = new VmlPath("m@1@0l@1,21600,21600@2,21600,0xe");

    public TwoPartShape() {
    }

    @Override
    protected final java.awt.geom.GeneralPath[ ] getPaths(final IShape shape, final float width, final float height) {
        return new java.awt.geom.GeneralPath[ ] {
                getPathGeometry(path, shape, width, height),
                getPathGeometry(secondPath, shape, width, height) };
    }

    /**
     * Same factors by position as getGradientColors, so index 0 is lightened and index 1 is scaled
     * in both.
     */
    @Override
    protected final Color[ ][ ] getGradientColorTable(final AutoShape shape) {
        return new Color[ ][ ] {
                getLightenedGradientColors(shape, 0.2f),
                getScaledGradientColors(shape, 0.8f) };
    }

    @Override
    protected final Color[ ] getGradientColors(final AutoShape shape) {
        return new Color[ ] {
                getLightenedFillColor(shape, 0.2f),
                getFillColor(shape, 0.8f) };
    }
}
