package com.tf.thinkdroid.drawing.view;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The shape drawn at a line end, by line end type: 0 none, 1 triangle, 2 stealth, 3 diamond,
 * 4 oval, 5 open arrow. The path is of unit size with its tip at the origin and its body towards
 * negative x; LineRenderer scales it and turns it along the line. lineInset is how far the line
 * is shortened under the end and tangentDistance where the line's direction is measured, both in
 * end sizes.
 */
final class LineEndStyle {

    static final LineEndStyle NONE = new LineEndStyle(new Path(), 0f, 0f, true);
    private static final LineEndStyle[] STYLES = {NONE, triangle(), stealth(), diamond(), oval(), open()};

    final Path path;
    final float lineInset;
    final float tangentDistance;
    private final boolean filled;

    private LineEndStyle(Path path, float lineInset, float tangentDistance, boolean filled) {
        this.path = path;
        this.lineInset = lineInset;
        this.tangentDistance = tangentDistance;
        this.filled = filled;
    }

    /** The style of a line end type; unknown types draw no end. */
    static LineEndStyle fromType(int type) {
        return type >= 0 && type < STYLES.length ? STYLES[type] : NONE;
    }

    /** A paint like the line's, filling or outlining the end as its style wants. */
    Paint createPaint(Paint linePaint) {
        Paint p = new Paint(linePaint);
        p.setPathEffect(null);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        return p;
    }

    private static LineEndStyle triangle() {
        Path p = new Path();
        p.moveTo(0f, 0f);
        p.lineTo(-1f, 0.5f);
        p.lineTo(-1f, -0.5f);
        p.close();
        return new LineEndStyle(p, 0.5f, 1f, true);
    }

    private static LineEndStyle stealth() {
        Path p = new Path();
        p.moveTo(0f, 0f);
        p.lineTo(-1f, 0.5f);
        p.lineTo(-0.6f, 0f);
        p.lineTo(-1f, -0.5f);
        p.close();
        return new LineEndStyle(p, 0.6f, 1f, true);
    }

    private static LineEndStyle diamond() {
        Path p = new Path();
        p.moveTo(0.5f, 0f);
        p.lineTo(0f, 0.5f);
        p.lineTo(-0.5f, 0f);
        p.lineTo(0f, -0.5f);
        p.close();
        return new LineEndStyle(p, 0f, 0.5f, true);
    }

    private static LineEndStyle oval() {
        Path p = new Path();
        p.addOval(new RectF(-0.5f, -0.5f, 0.5f, 0.5f), Path.Direction.CW);
        return new LineEndStyle(p, 0f, 0.5f, true);
    }

    private static LineEndStyle open() {
        Path p = new Path();
        p.moveTo(-1f, 0.5f);
        p.lineTo(0f, 0f);
        p.lineTo(-1f, -0.5f);
        return new LineEndStyle(p, 0f, 1f, false);
    }
}
