package com.tf.thinkdroid.scribblepad;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

/**
 * Iterates a path with its curves replaced by lines that stray from them by at most dx
 * horizontally and dy vertically.
 */
final class FlatteningIterator implements PathIterator {

    private final PathIterator flat;
    private final double dx;
    private final double dy;

    FlatteningIterator(PathIterator src, float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
        Path2D.Double path = new Path2D.Double(src.getWindingRule());
        path.append(src, false);
        // In a space scaled by 1/dx, 1/dy a flatness of 1 is the wanted tolerance on each axis.
        path.transform(AffineTransform.getScaleInstance(1 / dx, 1 / dy));
        flat = path.getPathIterator(null, 1.0);
    }

    public int getWindingRule() {
        return flat.getWindingRule();
    }

    public boolean isDone() {
        return flat.isDone();
    }

    public void next() {
        flat.next();
    }

    public int currentSegment(float[] coords) {
        int type = flat.currentSegment(coords);
        for (int i = 0; i < 6; i += 2) {
            coords[i] *= dx;
            coords[i + 1] *= dy;
        }
        return type;
    }

    public int currentSegment(double[] coords) {
        int type = flat.currentSegment(coords);
        for (int i = 0; i < 6; i += 2) {
            coords[i] *= dx;
            coords[i + 1] *= dy;
        }
        return type;
    }
}
