package com.tf.thinkdroid.scribblepad;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * The path data a TraceablePath records, in absolute coordinates.
 */
public class PathRecorder extends Path2D.Float {

    public PathRecorder() {
    }

    /** A copy of the recorded path. */
    public PathRecorder(PathRecorder src) {
        super(src);
    }

    /** A cubic curve to (x3, y3); Path2D names it curveTo. */
    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        curveTo(x1, y1, x2, y2, x3, y3);
    }

    /** Closes the current subpath. */
    public final void close() {
        closePath();
    }

    /** The last point of the path, or null when nothing is recorded yet. */
    public final Point2D currentPoint() {
        return getCurrentPoint();
    }

    /** The path's segments, transformed by at when it is not null. */
    public final PathIterator iterator(AffineTransform at) {
        return getPathIterator(at);
    }
}
