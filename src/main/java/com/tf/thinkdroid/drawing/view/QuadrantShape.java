/*
 * Renders four fixed faces plus any number of extra outlines given as VML strings at construction,
 * and picks each outline's shade from a four-entry palette through an index list. The constructor
 * puts BASE_ORDER in front of the caller's order, so the faces take palette entries 0 to 3 in turn
 * and each extra takes the caller's index. getPaths returns the four faces first and then one
 * outline per string, and both color methods map colorOrder through the palette in the same way.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.common.util.PathRecycler;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.IShape;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Four quadrant faces followed by any number of extra paths.
 */
final class QuadrantShape extends ShapeRenderer {
    /**
     * BASE_ORDER gives top, right, bottom and left the palette entries 0, 1, 2 and 3;
     * DEFAULT_ORDER is the caller-side list used when no order is passed, alternating entries 3
     * and 2.
     */
    private static final int[] BASE_ORDER = { 0, 1, 2, 3 };
    private static final int[] DEFAULT_ORDER = { 3, 2, 3, 2 };

    /**
     * Same text as FourPathShape's face paths; being static, every instance shares one parsed
     * copy.
     */
    protected static final VmlPath TOP_PATH    = new VmlPath("m,0l@0@0@0@2,0,21600xe");
    protected static final VmlPath RIGHT_PATH  = new VmlPath("m,0l21600,0l@1@0l@0@0xe");
    protected static final VmlPath BOTTOM_PATH = new VmlPath("m,21600l21600,21600@1@2@0@2xe");
    protected static final VmlPath LEFT_PATH   = new VmlPath("m21600,l@1@0@1@2,21600,21600xe");

    /**
     * Full palette index list, four base entries followed by the caller's; each value must be 0 to
     * 3, or the color methods throw ArrayIndexOutOfBoundsException.
     */
    private final int[ ] colorOrder;
    /**
     * Raw VML strings for the extra outlines; they are parsed again on each getPaths call.
     */
    private final String[ ] pathData;

    /* The color order starts with the four base faces, followed by the order of the extra paths. */
    private QuadrantShape(int[ ] colorOrder, String... paths) {
        pathData = paths;
        int i, j, baseLength;
        baseLength = BASE_ORDER.length;
        i = 0;
        j = colorOrder.length;
        // Example: DEFAULT_ORDER yields colorOrder {0, 1, 2, 3, 3, 2, 3, 2}, eight entries.
        this.colorOrder = new int[ baseLength + j ];
        System.arraycopy(BASE_ORDER, i, this.colorOrder, i, baseLength);
        System.arraycopy(colorOrder, i, this.colorOrder, baseLength, j);
    }

    /* Package-level entry point for the private constructor. */
    QuadrantShape(int[ ] colorOrder, String[ ] paths, byte marker) {
        this(colorOrder, paths);
    }

    private QuadrantShape(String... paths) {
        this(QuadrantShape.DEFAULT_ORDER, paths);
    }

    /* Package-level entry point for the private constructor. */
    QuadrantShape(String[ ] paths, byte marker) {
        this(paths);
    }

    @Override
    protected final java.awt.geom.GeneralPath[ ] getPaths(final IShape shape, final float width, final float height) {
        final java.awt.geom.GeneralPath[ ] defaultPaths =
            new java.awt.geom.GeneralPath[ ] {
                    getPathGeometry(QuadrantShape.TOP_PATH, shape, width, height),
                    getPathGeometry(QuadrantShape.RIGHT_PATH, shape, width, height),
                    getPathGeometry(QuadrantShape.BOTTOM_PATH, shape, width, height),
                    getPathGeometry(QuadrantShape.LEFT_PATH, shape, width, height) };

        final VmlPath[ ] paths = new VmlPath[ pathData.length ];
        for (int i = 0; i < paths.length; i++) {
            paths[ i ] = new VmlPath(pathData[ i ]);
        }

        java.awt.geom.GeneralPath[ ] pathGeometry;
        int j, paathLength, defLength;
        paathLength = paths.length;
        defLength = defaultPaths.length;
        pathGeometry = new java.awt.geom.GeneralPath[ paathLength + defLength ];
        j = 0;
        System.arraycopy(defaultPaths, j, pathGeometry, j, defLength);

        // With no extra strings the loop is skipped and only the four faces are returned.
        if (paathLength > 0) {
            for (int i = 0; i < paathLength; i++) {
                final VmlPath path = paths[ i ];
                final CoordinateSpace coordinateSpace = shape.getCoordinateSpace();
                // Width and height are truncated to int, and the rectangle from
                // DrawingUtil.toSquare is used both to evaluate the path and to map it through the
                // shape's coordinate space; the cast below requires shape to be an AutoShape.
                final Rectangle bounds = DrawingUtil.toSquare(new Rectangle(0, 0, (int) width, (int) height)).getBounds();
                final java.awt.geom.GeneralPath localPath = path.getPath((AutoShape) shape, bounds);
                final java.awt.geom.GeneralPath transformed = coordinateSpace.transform(localPath, bounds);
                // localPath goes back to PathRecycler once transformed and is not touched
                // afterwards; only the transform's result is stored, at index defLength + i after
                // the faces.
                PathRecycler.recycle(localPath);
                pathGeometry[ defLength + i ] = transformed;
            }
        }

        return pathGeometry;
    }

    @Override
    protected final Color[ ][ ] getGradientColorTable(final AutoShape shape) {
        final Color[ ][ ] cs =
            new Color[ ][ ] {
                getLightenedGradientColors(shape, 0.4f),
                getLightenedGradientColors(shape, 0.2f),
                getScaledGradientColors(shape, 0.8f),
                getScaledGradientColors(shape, 0.6f) };

        final Color[ ][ ] colorTable = new Color[ colorOrder.length ][ ];

        for (int i = 0; i < colorOrder.length; i++) {
            // Example: with colorOrder {0, 1, 2, 3, 3, 2, 3, 2}, entry 4 gets cs[3], the gradient
            // scaled by 0.6f.
            colorTable[ i ] = cs[ colorOrder[ i ] ];
        }

        return colorTable;
    }

    @Override
    protected final Color[ ] getGradientColors(final AutoShape shape) {
        final Color[ ] cs =
            new Color[ ] {
                getLightenedFillColor(shape, 0.4f),
                getLightenedFillColor(shape, 0.2f),
                getFillColor(shape, 0.8f),
                getFillColor(shape, 0.6f) };

        final Color[ ] colors = new Color[ colorOrder.length ];

        for (int i = 0; i < colorOrder.length; i++) {
            colors[ i ] = cs[ colorOrder[ i ] ];
        }

        return colors;
    }
}
