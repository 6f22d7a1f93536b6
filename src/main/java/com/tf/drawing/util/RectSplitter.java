package com.tf.drawing.util;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Cuts a rectangle in two along a line.
 */
public final class RectSplitter {

    private RectSplitter() {
    }

    /**
     * The part on the line's positive side and the part on its negative side; a part the line
     * does not reach is an empty path.
     */
    public static Shape[] split(Rectangle2D rect, LineEquation line) {
        double[][] corners = {
            { rect.getMinX(), rect.getMinY() }, { rect.getMaxX(), rect.getMinY() },
            { rect.getMaxX(), rect.getMaxY() }, { rect.getMinX(), rect.getMaxY() } };
        return new Shape[] { clip(corners, line, 1), clip(corners, line, -1) };
    }

    /** The polygon's part where sign * evaluate >= 0. */
    private static GeneralPath clip(double[][] polygon, LineEquation line, int sign) {
        GeneralPath path = new GeneralPath();
        boolean started = false;
        int n = polygon.length;
        for (int i = 0; i < n; i++) {
            double[] p = polygon[i];
            double[] q = polygon[(i + 1) % n];
            double vp = sign * line.evaluate(p[0], p[1]);
            double vq = sign * line.evaluate(q[0], q[1]);
            if (vp >= 0) {
                started = add(path, started, p[0], p[1]);
            }
            if ((vp > 0 && vq < 0) || (vp < 0 && vq > 0)) {
                double t = vp / (vp - vq);
                started = add(path, started, p[0] + t * (q[0] - p[0]), p[1] + t * (q[1] - p[1]));
            }
        }
        if (started) {
            path.closePath();
        }
        return path;
    }

    private static boolean add(GeneralPath path, boolean started, double x, double y) {
        if (started) {
            path.lineTo((float) x, (float) y);
        } else {
            path.moveTo((float) x, (float) y);
        }
        return true;
    }
}
