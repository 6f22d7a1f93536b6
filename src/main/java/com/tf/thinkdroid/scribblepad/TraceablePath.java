/*
 * Extends the Android Path so that every supported drawing command is also recorded in a
 * PathRecorder in absolute coordinates, which lets the path be copied, measured, flattened and
 * written out as text. Each override calls the native Path first and then updates the recorder, so
 * the two stay in step. Relative commands become absolute by adding the recorder's current point.
 * Most shape-adding and offset operations throw UnsupportedOperationException instead.
 * ScribbleShape relies on this class: its constructor flattens the previous shape's path through
 * appendFlattened, draw reads segments from snapshot, and writeToParcel uses getBounds and
 * writePathData.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.tf.base.TFLog;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * Special version of Android's Path which keeps original path data
 */
public class TraceablePath extends Path implements Parcelable {

    /**
     * Per-thread scratch arrays, created on first use in a thread and then reused, so
     * transforming, flattening and writing do not allocate an array on each call.
     */
    private static ThreadLocal transformBuffer = new ThreadLocal();
    private static ThreadLocal tempBuffer = new ThreadLocal();
    private static ThreadLocal scratchBuffer = new ThreadLocal();
    private static ThreadLocal flattenBuffer = new ThreadLocal();
    private static ThreadLocal segmentBuffer =
            new ThreadLocal();

    /**
     * Mirror of the native path's commands; reset, set and transform must keep it matching the
     * native path.
     */
    private PathRecorder recorder = new PathRecorder();

    /**
     * {@inheritDoc}
     */
    @Override
    public void addArc(RectF oval, float startAngle, float sweepAngle) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addCircle(float x, float y, float radius, Path.Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addOval(RectF oval, Path.Direction dir) {
        // The oval goes only to the native path and is not recorded, so snapshot, getBounds,
        // appendFlattened and writePathData will not include it.
        super.addOval(oval, dir);
        TFLog.verbose(TFLog.Category.GRAPHICS, "Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPath(Path src) {
        // Both branches throw; only the message differs, depending on whether the source is a
        // TraceablePath.
        if (src instanceof TraceablePath) {
            throw new UnsupportedOperationException("Not implemented yet.");
        } else {
            throw new UnsupportedOperationException("Source path should be "
                    + "a TraceablePath instance.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPath(Path src, float dx, float dy) {
        if (src instanceof TraceablePath) {
            throw new UnsupportedOperationException("Not implemented yet.");
        } else {
            throw new UnsupportedOperationException("Source path should be "
                    + "a TraceablePath instance.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPath(Path src, Matrix matrix) {
        if (src instanceof TraceablePath) {
            throw new UnsupportedOperationException("Not implemented yet.");
        } else {
            throw new UnsupportedOperationException("Source path should be "
                    + "a TraceablePath instance.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addRect(float left, float top, float right, float bottom,
            Path.Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addRect(RectF rect, Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addRoundRect(RectF rect, float rx, float ry, Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addRoundRect(RectF rect, float[] radii, Direction dir) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void arcTo(RectF oval, float startAngle, float sweepAngle) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void arcTo(RectF oval, float startAngle, float sweepAngle,
            boolean forceMoveTo) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * Returns a copy of the recorded path data, so that operations on it do
     * not modify the internal path data.
     */
    final public PathRecorder snapshot() {
        // ScribbleShape.draw iterates this copy to read the first two points of the stroke for its
        // arrow tip.
        return new PathRecorder(recorder);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        // Closes the native path and records the close segment, so the text output ends the
        // subpath with "x".
        super.close();
        recorder.close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3,
            float y3) {
        super.cubicTo(x1, y1, x2, y2, x3, y3);

        // With no current point recorded yet, the recorder first gets a move to the origin, the
        // same start the native path uses, so the curve has a defined starting point.
        if (recorder.currentPoint() == null) {
            recorder.moveTo(0, 0);
        }
        recorder.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void lineTo(float x, float y) {
        super.lineTo(x, y);

        // Same origin rule as cubicTo: the first lineTo without a prior moveTo is recorded as a
        // move to (0,0) followed by the line.
        if (recorder.currentPoint() == null) {
            recorder.moveTo(0, 0);
        }
        recorder.lineTo(x, y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);

        // A move sets the recorder's current point directly, so it needs no origin fallback.
        recorder.moveTo(x, y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void offset(float dx, float dy) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void offset(float dx, float dy, Path dst) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        super.quadTo(x1, y1, x2, y2);

        // Same origin rule as lineTo and cubicTo, applied to the quadratic segment.
        if (recorder.currentPoint() == null) {
            recorder.moveTo(0, 0);
        }
        recorder.quadTo(x1, y1, x2, y2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rCubicTo(float x1, float y1, float x2, float y2, float x3,
            float y3) {
        super.rCubicTo(x1, y1, x2, y2, x3, y3);

        // Relative control points are offset by the recorder's current point. For example, current
        // point (10,10) and rCubicTo(1,2,3,4,5,6) record cubicTo(11,12,13,14,15,16).
        final Point2D p = recorder.currentPoint();
        if (p == null) {
            // Without a current point the origin is the reference, so the relative values are
            // recorded unchanged as absolute ones.
            recorder.moveTo(0, 0);
            recorder.cubicTo(x1, y1, x2, y2, x3, y3);
        } else {
            final float cx = (float) p.getX();
            final float cy = (float) p.getY();
            final float x11 = cx + x1;
            final float y11 = cy + y1;
            final float x21 = cx + x2;
            final float y21 = cy + y2;
            final float x31 = cx + x3;
            final float y31 = cy + y3;
            recorder.cubicTo(x11, y11, x21, y21, x31, y31);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rLineTo(float dx, float dy) {
        super.rLineTo(dx, dy);

        // Example: current point (5,7) and rLineTo(2,-3) record lineTo(7,4); with no current
        // point, lineTo(2,-3) is recorded after a move to the origin.
        final Point2D p = recorder.currentPoint();
        if (p == null) {
            recorder.moveTo(0, 0);
            recorder.lineTo(dx, dy);
        } else {
            final float x = (float) (p.getX() + dx);
            final float y = (float) (p.getY() + dy);
            recorder.lineTo(x, y);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rMoveTo(float dx, float dy) {
        super.rMoveTo(dx, dy);

        final Point2D p = recorder.currentPoint();
        if (p == null) {
            // A relative move with no current point is measured from the origin, so (dx,dy) is
            // already the absolute target.
            recorder.moveTo(dx, dy);
        } else {
            final float x = (float) (p.getX() + dx);
            final float y = (float) (p.getY() + dy);
            recorder.moveTo(x, y);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rQuadTo(float dx1, float dy1, float dx2, float dy2) {
        super.rQuadTo(dx1, dy1, dx2, dy2);

        // Both control and end points are offset from the same current point, as in rCubicTo.
        final Point2D p = recorder.currentPoint();
        if (p == null) {
            recorder.moveTo(0, 0);
            recorder.quadTo(dx1, dy1, dx2, dy2);
        } else {
            final float cx = (float) p.getX();
            final float cy = (float) p.getY();
            final float x1 = cx + dx1;
            final float y1 = cy + dy1;
            final float x2 = cx + dx2;
            final float y2 = cy + dy2;
            recorder.quadTo(x1, y1, x2, y2);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // Clearing both the native path and the recorder keeps them matching; ScribbleShape.reset
        // also depends on this.
        super.reset();
        recorder.reset();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rewind() {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void set(Path src) {
        if (src instanceof TraceablePath) {
            super.set(src);
            // The recorder is replaced with a clone of the source's recorder rather than sharing
            // it, so this path holds its own copy of the recorded commands.
            recorder = (PathRecorder) ((TraceablePath) src).recorder.clone();
        } else {
            throw new UnsupportedOperationException("Source path should be "
                    + "a TraceablePath instance.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLastPoint(float dx, float dy) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void transform(Matrix matrix) {
        // Android matrices hold nine values in row-major order, so the buffer is sized to nine.
        float[] buffer = (float[]) transformBuffer.get();
        if (buffer == null) {
            transformBuffer.set(new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 });
            buffer = (float[]) transformBuffer.get();
        }
        matrix.getValues(buffer);
        // MSCALE_X+1 is MSKEW_X, MSCALE_X+2 is MTRANS_X, MSKEW_Y+1 is MSCALE_Y and MSKEW_Y+2 is
        // MTRANS_Y. The arguments therefore follow AffineTransform's m00, m10, m01, m11, m02, m12
        // order, giving the recorder the same mapping the native path receives.
        AffineTransform javaAffineTransform =
                new AffineTransform(buffer[Matrix.MSCALE_X],
                        buffer[Matrix.MSKEW_Y], buffer[Matrix.MSCALE_X + 1],
                        buffer[Matrix.MSKEW_Y + 1], buffer[Matrix.MSCALE_X + 2],
                        buffer[Matrix.MSKEW_Y + 2]);
        recorder.transform(javaAffineTransform);
        super.transform(matrix);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void transform(Matrix matrix, Path dst) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        final StringBuilder stringBuilder = new StringBuilder();
        try {
            // Only the text from writePathData is written; if it throws, the error is printed and
            // nothing goes to the parcel.
            writePathData(stringBuilder);
            dest.writeString(stringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the integer bounds of the recorded path data.
     */
    final public Rectangle getBounds() {
        // ScribbleShape.writeToParcel uses these bounds when the shape has no explicit bounds of
        // its own.
        return recorder.getBounds();
    }

    /**
     * Flattens internal path data into the destination path. When the
     * destination is null, the flattened data replaces this path.
     * 
     * @param destination
     *            the destination of flattened path data
     * @param dx
     *            horizontal parameter of the flattening iterator
     * @param dy
     *            vertical parameter of the flattening iterator
     */
    final public void appendFlattened(Path destination, float dx, float dy) {

        // With a null destination, the flattened segments are collected in a temporary
        // TraceablePath, and set then copies that path and its recorder into this one.
        Path flattenPath = destination;
        if (flattenPath == null) {
            flattenPath = new TraceablePath();
        }

        // Iteration reads the recorder, not the native path, so only recorded commands are
        // flattened; ScribbleShape passes its stroke width as both dx and dy.
        PathIterator iter =
                recorder.iterator(null);
        PathIterator flattenIter =
                new FlatteningIterator(iter, dx, dy);
        // The first call on a thread creates the six-float buffer; the buffer is then read back
        // from the ThreadLocal in both cases.
        final float[] array = (float[]) flattenBuffer.get();
        if (array == null) {
            flattenBuffer.set(new float[] { 0, 0, 0, 0, 0, 0 });
        }
        float[] coords = (float[]) flattenBuffer.get();
        while (!flattenIter.isDone()) {
            int seg = flattenIter.currentSegment(coords);
            // Each segment is replayed through the destination's public methods, so a
            // TraceablePath destination also records it. The number of coords read matches each
            // segment type: two, four or six values, none for close.
            switch (seg) {
                case PathIterator.SEG_MOVETO:
                    flattenPath.moveTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    flattenPath.lineTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    flattenPath.quadTo(coords[0], coords[1], coords[2],
                            coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    flattenPath.cubicTo(coords[0], coords[1], coords[2],
                            coords[3], coords[4], coords[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    flattenPath.close();
                    break;
            }
            flattenIter.next();
        }
        if (destination == null) {
            this.set(flattenPath);
        }
    }

    /**
     * Writes the path as text commands, scaled into a 21600 x 21600
     * coordinate space relative to the path's bounds.
     */
    final public void writePathData(Appendable appendable) throws IOException {
        // An empty path or a missing recorder writes nothing, and the caller's text then lacks any
        // path commands.
        if (!isEmpty() && recorder != null) {
            // Scaling is done on a copy, so the recorded coordinates stay unchanged.
            PathRecorder pathRecorder = new PathRecorder(recorder);
            Rectangle2D bounds = pathRecorder.getBounds2D();
            double minX = bounds.getX();
            double minY = bounds.getY();
            // Example: bounds x=10, y=20, width 100, height 50 give scaleX 216 and scaleY 432.
            double scaleX = 21600 / bounds.getWidth();
            double scaleY = 21600 / bounds.getHeight();

            AffineTransform transform =
                    AffineTransform.getScaleInstance(scaleX, scaleY);
            // translate is concatenated after the scale, so points are shifted first and scaled
            // second. With the bounds above, (60,45) becomes (50,25) and then (10800,10800), and
            // every point falls between 0 and 21600.
            transform.translate(-minX, -minY);
            pathRecorder.transform(transform);
            PathIterator iter =
                    pathRecorder.iterator(null);
            if (segmentBuffer.get() == null) {
                segmentBuffer.set(new float[] { 0, 0, 0, 0, 0, 0 });
            }
            float[] coords = (float[]) segmentBuffer.get();
            while (!iter.isDone()) {
                int segment = iter.currentSegment(coords);
                String command = null;
                int length = 0;
                // Each segment type maps to a command letter and the number of coordinates it
                // carries: two for m and l, four for qb, six for c and none for x.
                switch (segment) {
                    case PathIterator.SEG_MOVETO:
                        command = "m";
                        length = 2;
                        break;
                    case PathIterator.SEG_LINETO:
                        command = "l";
                        length = 2;
                        break;
                    case PathIterator.SEG_QUADTO:
                        command = "qb";
                        length = 4;
                        break;
                    case PathIterator.SEG_CUBICTO:
                        command = "c";
                        length = 6;
                        break;
                    case PathIterator.SEG_CLOSE:
                        command = "x";
                        length = 0;
                        break;
                }

                if (command != null) {
                    appendable.append(command);
                    // Coordinates are separated by commas but commands have no separator, so a
                    // closed line comes out as text like "m0,0l21600,21600x".
                    for (int i = 0; i < length; ++i) {
                        if (i > 0) {
                            appendable.append(',');
                        }
                        // Values are rounded to the nearest integer before writing, so fractional
                        // positions within the 21600 space are lost.
                        int value = Math.round(coords[i]);
                        String valueStr = String.valueOf(value);
                        appendable.append(valueStr);
                    }
                }
                iter.next();
            }
        }
    }
}
