package com.tf.thinkdroid.write.rendering;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.thinkdroid.write.viewer.TextRenderer;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.util.UnitConverter;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Draws paragraph, cell and table borders. Sides are indexed 0 top, 1 left, 2 bottom, 3 right;
 * 6 runs from the top left to the bottom right corner and 7 from the top right to the bottom
 * left. Line widths (BorderLine.size) are in eighths of a point; styles are Word's border kinds.
 */
public final class RenderUtils {

    private RenderUtils() {
    }

    private static boolean isNone(BorderLine line) {
        return line == null || line.style == 0 || line.style == 66535 || !line.isVisible();
    }

    /** Number of strokes a style draws: double (3) and the thin-thick kinds two, triple (10) three. */
    private static int strokeCount(int style) {
        if (style == 10) {
            return 3;
        }
        if (style == 3 || (style >= 11 && style <= 19) || style == 21) {
            return 2;
        }
        return 1;
    }

    /**
     * Width a border takes, in twips: one stroke is size / 8 points (2.5 twips per unit); strokes
     * of double and triple lines are as wide as their gaps. A missing border takes none.
     */
    public static float getBorderWidth(BorderLine line) {
        if (isNone(line)) {
            return 0.0F;
        }
        int strokes = strokeCount(line.style);
        float stroke = Math.max(line.size, 2) * 2.5F;
        return stroke * (strokes * 2 - 1);
    }

    /** Width a border takes beside a cell, in whole twips. */
    public static int measure(BorderLine line) {
        return Math.round(getBorderWidth(line));
    }

    /**
     * Pixel widths of the four sides of a border set, in the order top, left, bottom, right,
     * each at least minPixels when the side has a line. inner tells that the lines are drawn inside
     * the box; outer that they may reach past it (then the widths are halved, as the strokes are
     * centred on the edge).
     */
    public static float[] measureBorders(IndexedArray borders, int minPixels, Rectangle box, boolean inner, boolean outer) {
        float[] widths = new float[4];
        if (borders == null || borders.elements == null) {
            return widths;
        }
        for (int side = 0; side < 4; side++) {
            BorderLine line = side < borders.elements.length ? borders.elements[side] : null;
            if (isNone(line)) {
                continue;
            }
            float w = Math.max(minPixels, UnitConverter.twipsToPixels(getBorderWidth(line)));
            if (outer) {
                w /= 2.0F;
            }
            if (inner) {
                // never more than half the box
                float limit = (side % 2 == 0 ? box.height : box.width) / 2.0F;
                w = Math.min(w, Math.max(minPixels, limit));
            }
            widths[side] = w;
        }
        return widths;
    }

    /** Draws the four sides of a paragraph border around box (pixels), lines inside the box. */
    public static void drawBorders(TextRenderer g, IndexedArray borders, Rectangle box, float[] widths) {
        if (borders == null || borders.elements == null) {
            return;
        }
        float left = box.x, top = box.y, right = box.x + box.width, bottom = box.y + box.height;
        for (int side = 0; side < 4 && side < borders.elements.length; side++) {
            BorderLine line = borders.elements[side];
            if (isNone(line)) {
                continue;
            }
            float half = widths[side] / 2.0F;
            switch (side) {
            case 0:
                drawLine(g, line, left, top + half, right, top + half, widths[side]);
                break;
            case 1:
                drawLine(g, line, left + half, top, left + half, bottom, widths[side]);
                break;
            case 2:
                drawLine(g, line, left, bottom - half, right, bottom - half, widths[side]);
                break;
            default:
                drawLine(g, line, right - half, top, right - half, bottom, widths[side]);
                break;
            }
        }
    }

    /** Draws one side (0-3) or diagonal (6, 7) of a box given in pixels. */
    public static void drawBorder(TextRenderer g, int side, BorderLine line, Rectangle box) {
        if (isNone(line)) {
            return;
        }
        float width = Math.max(1.0F, UnitConverter.twipsToPixels(getBorderWidth(line)));
        float left = box.x, top = box.y, right = box.x + box.width, bottom = box.y + box.height;
        switch (side) {
        case 0:
            drawLine(g, line, left, top, right, top, width);
            break;
        case 1:
            drawLine(g, line, left, top, left, bottom, width);
            break;
        case 2:
            drawLine(g, line, left, bottom, right, bottom, width);
            break;
        case 3:
            drawLine(g, line, right, top, right, bottom, width);
            break;
        case 6:
            drawLine(g, line, left, top, right, bottom, width);
            break;
        case 7:
            drawLine(g, line, right, top, left, bottom, width);
            break;
        default:
            break;
        }
    }

    /** Draws a diagonal (6 or 7) of a cell whose bounds are given in twips. */
    public static void drawDiagonalBorder(TextRenderer g, int side, BorderLine line, Rectangle twipsBox) {
        if (isNone(line)) {
            return;
        }
        Rectangle box = new Rectangle(Math.round(UnitConverter.twipsToPixels(twipsBox.x)),
                Math.round(UnitConverter.twipsToPixels(twipsBox.y)), Math.round(UnitConverter.twipsToPixels(twipsBox.width)),
                Math.round(UnitConverter.twipsToPixels(twipsBox.height)));
        drawBorder(g, side, line, box);
    }

    /**
     * Draws the borders of a table grid. bounds are the pixel rectangles of the grid slots,
     * borders the resolved sides of each slot, and flags the sides inside merged cells, which stay
     * undrawn. A shared edge is drawn once: by the upper or left slot for bottom and right sides,
     * top and left sides only on the first row or column or next to an empty slot. clip is in
     * twips; slots outside it are skipped. Draw mode 3 (fast scrolling) draws no borders.
     */
    public static void drawTableBorders(TextRenderer g, Rectangle clip, GridCell[][] cells, Rectangle[][] bounds,
            IndexedArray[][] borders, boolean[][][] flags, int drawMode) {
        if (cells == null || bounds == null || borders == null || drawMode == 3) {
            return;
        }
        Rectangle pixelClip = clip == null ? null : new Rectangle(Math.round(UnitConverter.twipsToPixels(clip.x)) - 1,
                Math.round(UnitConverter.twipsToPixels(clip.y)) - 1, Math.round(UnitConverter.twipsToPixels(clip.width)) + 2,
                Math.round(UnitConverter.twipsToPixels(clip.height)) + 2);
        for (int row = 0; row < cells.length && row < bounds.length; row++) {
            for (int col = 0; col < cells[row].length && col < bounds[row].length; col++) {
                Rectangle box = bounds[row][col];
                IndexedArray sides = borders[row][col];
                if (cells[row][col] == null || box == null || sides == null) {
                    continue;
                }
                if (pixelClip != null && !pixelClip.intersects(box.x - 2, box.y - 2, box.width + 4, box.height + 4)) {
                    continue;
                }
                boolean[] inner = flags != null ? flags[row][col] : null;
                for (int side = 0; side < 4; side++) {
                    if (inner != null && inner[side]) {
                        continue;
                    }
                    boolean shared;
                    if (side == 0) {
                        shared = row > 0 && cells[row - 1][col] != null;
                    } else if (side == 1) {
                        shared = col > 0 && cells[row][col - 1] != null;
                    } else {
                        shared = false;
                    }
                    if (!shared) {
                        drawBorder(g, side, sides.getElement(side), box);
                    }
                }
            }
        }
    }

    /**
     * Strokes one border line from (x1,y1) to (x2,y2) in pixels: dotted (6) and dashed (7, 8, 9,
     * 22, 23) lines with a dash pattern, double and triple lines as parallel strokes.
     */
    private static void drawLine(TextRenderer g, BorderLine line, float x1, float y1, float x2, float y2, float width) {
        Color c = line.color;
        int rgb = c == null ? 0xff000000 : c.getRGB();
        int strokes = strokeCount(line.style);
        float stroke = strokes == 1 ? width : Math.max(1.0F, width / (strokes * 2 - 1));
        float[] dash = null;
        switch (line.style) {
        case 6:
            dash = new float[]{stroke, stroke * 2};
            break;
        case 7:
        case 22:
            dash = new float[]{stroke * 4, stroke * 3};
            break;
        case 8:
        case 23:
            dash = new float[]{stroke * 6, stroke * 2, stroke, stroke * 2};
            break;
        case 9:
            dash = new float[]{stroke * 6, stroke * 2, stroke, stroke * 2, stroke, stroke * 2};
            break;
        default:
            break;
        }
        Paint paint = g.strokePaintWithStyle(rgb, stroke, 1.0F, Paint.Join.MITER, Paint.Cap.BUTT, dash, 0.0F);
        Canvas canvas = g.canvas;
        if (strokes == 1) {
            canvas.drawLine(x1, y1, x2, y2, paint);
            return;
        }
        // parallel strokes, spread across the width, perpendicular to the line
        float dx = x2 - x1, dy = y2 - y1;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        if (length == 0.0F) {
            return;
        }
        float nx = -dy / length, ny = dx / length;
        for (int i = 0; i < strokes; i++) {
            float offset = (i * 2 - (strokes - 1)) * stroke;
            canvas.drawLine(x1 + nx * offset, y1 + ny * offset, x2 + nx * offset, y2 + ny * offset, paint);
        }
    }
}
