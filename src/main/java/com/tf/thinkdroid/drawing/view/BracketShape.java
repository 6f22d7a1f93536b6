/*
 * Builds one outline from a fixed VML path string and pairs it with a single shade. getPaths,
 * getGradientColorTable and getGradientColors each return exactly one entry, and both color
 * methods pass the same 0.8f factor.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class BracketShape extends ShapeRenderer {
    /**
     * This string differs from BracePairShape's in some of its references, so the two classes
     * produce different outlines.
     */
    private VmlPath path = new VmlPath("m@4@11qy@3@12l@1@12qx@0@13@1@10l@4@10xem@5@11qy@6@12l@8@12qx@9@13@8@10l@5@10xe");

    public BracketShape() {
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
