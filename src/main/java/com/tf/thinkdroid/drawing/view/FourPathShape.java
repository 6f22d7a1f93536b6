/*
 * Renders four separate outlines, each from its own fixed VML path string, and gives each its own
 * shade. getPaths and both color methods return four entries in the same order: topPath,
 * rightPath, bottomPath and leftPath line up with lightened 0.4f, lightened 0.2f, scaled 0.8f and
 * scaled 0.6f.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class FourPathShape extends ShapeRenderer {
    /**
     * These four strings have the same text as QuadrantShape's TOP_PATH, RIGHT_PATH, BOTTOM_PATH
     * and LEFT_PATH.
     */
    private VmlPath topPath    = new VmlPath("m,0l@0@0@0@2,0,21600xe");
    private VmlPath rightPath  = new VmlPath("m,0l21600,0l@1@0l@0@0xe");
    private VmlPath bottomPath = new VmlPath("m,21600l21600,21600@1@2@0@2xe");
    private VmlPath leftPath   = new VmlPath("m21600,l@1@0@1@2,21600,21600xe");

    public FourPathShape() {
    }

    @Override
    protected final java.awt.geom.GeneralPath[ ] getPaths(final IShape shape, final float width, final float height) {
        return new java.awt.geom.GeneralPath[ ] {
                getPathGeometry(topPath, shape, width, height),
                getPathGeometry(rightPath, shape, width, height),
                getPathGeometry(bottomPath, shape, width, height),
                getPathGeometry(leftPath, shape, width, height) };
    }

    /**
     * Each position uses the same factor as the matching position in getGradientColors, so
     * position 0 is lightened by 0.4f in both.
     */
    @Override
    protected final Color[ ][ ] getGradientColorTable(final AutoShape shape) {
        return new Color[ ][ ] {
                getLightenedGradientColors(shape, 0.4f),
                getLightenedGradientColors(shape, 0.2f),
                getScaledGradientColors(shape, 0.8f),
                getScaledGradientColors(shape, 0.6f) };
    }

    @Override
    protected final Color[ ] getGradientColors(final AutoShape shape) {
        return new Color[ ] {
                getLightenedFillColor(shape, 0.4f),
                getLightenedFillColor(shape, 0.2f),
                getFillColor(shape, 0.8f),
                getFillColor(shape, 0.6f) };
    }
}
