/*
 * Turns an enhanced metafile into an Android Picture. load checks the header, reads the frame and
 * the reference device's scale, and works out the 96-dpi size. render builds a base matrix that
 * maps the frame onto the requested size and hands the bytes to a Player. The Player walks the
 * records in order and keeps a device-context State, which SAVEDC and RESTOREDC push and pop
 * together with canvas save counts. Each shape is built as a Path in logical units and drawn
 * through transform() as it stands at that moment; inside a BEGINPATH bracket shapes are collected
 * instead, for later path records to draw or clip with. load must come before render, and release
 * drops the bytes so later renders are empty.
 */
package com.tf.common.imageutil.mf;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.seltatec.io.RoBinary;
import com.tf.common.imageutil.ShapeFormat;
import com.tf.thinkdroid.common.image.PictureBoard;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The metafile board that TFMetaPictureBoardWrapper loads by name: plays an enhanced metafile (EMF,
 * format 2 of ImageFormatDetector) into a Picture. It draws the lines, polygons, Bezier curves,
 * rectangles, ellipses, paths and text of the records, with pens, brushes and fonts, the mapping
 * modes, the world transform, clip rectangles and saved states; other records (bitmaps, regions,
 * EMF+ comments) are passed over. A Windows metafile gives an empty board (0 x 0).
 */
public class TFMetaPictureBoard implements PictureBoard {

    /**
     * The whole metafile, little-endian, read by absolute offsets. It is null when load rejected
     * the input or after release, and then render draws nothing.
     */
    private ByteBuffer data;
    /** the picture frame in reference-device pixels (left, top, right, bottom) */
    private final RectF frame = new RectF();
    /** the reference device's pixels per millimetre */
    private float pxPerMmX, pxPerMmY;
    /** the image size: the frame at 96 dpi */
    private int width, height;

    @Override
    public void load(RoBinary ro, int format) {
        // Reset first, so a rejected input leaves a 0 x 0 board with no data, whatever an earlier
        // load had set.
        data = null;
        width = height = 0;
        byte[] bytes = ro.getBytes();
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Needs format 2, a full 88-byte header, record type 1 (EMR_HEADER) and the signature word
        // at 40 that isEmf also tests. Anything else returns with the board empty.
        if (format != 2 || bytes.length < 88 || b.getInt(0) != 1 || b.getInt(40) != 0x464D4520) {
            return;
        }
        data = b;
        // rclBounds (device pixels), rclFrame (0.01 mm), then the reference device in pixels and mm
        pxPerMmX = b.getInt(80) > 0 ? b.getInt(72) / (float) b.getInt(80) : 96 / 25.4f;
        // A zero or negative millimetre size falls back to 96 dpi, which is 96 / 25.4 ≈ 3.78 px
        // per mm.
        pxPerMmY = b.getInt(84) > 0 ? b.getInt(76) / (float) b.getInt(84) : 96 / 25.4f;
        // rclFrame is in 0.01 mm, so each edge times px per mm over 100 gives reference pixels: at
        // 3.78 px/mm a right edge of 25400 (254 mm) becomes 960.
        frame.set(b.getInt(24) * pxPerMmX / 100, b.getInt(28) * pxPerMmY / 100, b.getInt(32) * pxPerMmX / 100, b.getInt(36) * pxPerMmY / 100);
        if (frame.width() <= 0 || frame.height() <= 0) {
            // An empty frame falls back to rclBounds, whose right and bottom edges are inclusive,
            // hence the +1.
            frame.set(b.getInt(8), b.getInt(12), b.getInt(16) + 1, b.getInt(20) + 1);
        }
        // One 0.01 mm unit is 96 / 2540 pixels at 96 dpi, so a frame 2540 wide (one inch) gives a
        // width of 96.
        width = Math.round((b.getInt(32) - b.getInt(24)) * 96 / 2540f);
        height = Math.round((b.getInt(36) - b.getInt(28)) * 96 / 2540f);
        if (width <= 0 || height <= 0) {
            // Without a usable rclFrame, the size is taken from the frame in reference pixels
            // instead.
            width = Math.round(frame.width());
            height = Math.round(frame.height());
        }
    }

    @Override
    public int getWidth() {
        // This is 0 after a rejected load; release does not clear it.
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Drawable render(int width, int height, ShapeFormat shapeFormat) {
        Picture picture = new Picture();
        // The picture is recorded at the requested size, independent of getWidth and getHeight.
        Canvas canvas = picture.beginRecording(width, height);
        // An empty frame would divide by zero in the scale below, so such a board renders as a
        // blank picture of the requested size.
        if (data != null && frame.width() > 0 && frame.height() > 0) {
            Matrix base = new Matrix();
            // The frame's top-left corner moves to the origin, then the frame is stretched to fill
            // the output: a 960 x 480 frame rendered at 480 x 240 scales by 0.5 on both axes.
            base.setTranslate(-frame.left, -frame.top);
            base.postScale(width / frame.width(), height / frame.height());
            // Each render plays the records afresh with a new Player, so no drawing state carries
            // over between renders.
            new Player(data, canvas, base, pxPerMmX, pxPerMmY).play();
        }
        picture.endRecording();
        return new PictureDrawable(picture);
    }

    @Override
    public void release() {
        // Later renders then draw nothing, while width and height keep their values.
        data = null;
    }

    /** the objects of a null pen and a hollow brush: selecting one draws no line or no fill */
    static final Object NULL_PEN = new Object(), NULL_BRUSH = new Object();

    /** The drawing state of the device context that SAVEDC keeps and RESTOREDC brings back. */
    private static final class State implements Cloneable {
        /**
         * These are the defaults of a fresh device context: mapMode 1 is MM_TEXT, with opaque
         * black text on a white background.
         */
        int mapMode = 1, textAlign, textColor = 0xFF000000, bkColor = 0xFFFFFFFF, bkMode = 2;
        /**
         * Polygon fill starts as even-odd until SETPOLYFILLMODE changes it.
         */
        Path.FillType fillType = Path.FillType.EVEN_ODD;
        /**
         * Extents start at 1, so the anisotropic scale stays 1 until records set them.
         */
        float winOrgX, winOrgY, winExtX = 1, winExtY = 1, vpOrgX, vpOrgY, vpExtX = 1, vpExtY = 1;
        float curX, curY;
        Matrix world = new Matrix();
        /** the selected pen (null: no line), brush (null: no fill) and font */
        Paint pen = stockPen(0xFF000000), brush = stockBrush(0xFFFFFFFF);
        Font font = new Font();

        @Override
        protected State clone() {
            try {
                // The shallow copy shares the Paint and Font objects, which no shown code changes
                // after creating them. world, however, is changed in place by
                // MODIFYWORLDTRANSFORM, so it gets its own copy; otherwise a later change would
                // also alter the saved state.
                State s = (State) super.clone();
                s.world = new Matrix(world);
                return s;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A logical font: height in logical units (negative: the character height), escapement in 0.1 degrees. */
    private static final class Font {
        /**
         * Defaults are 12 logical units of character height and no escapement. Selecting a stock
         * font brings these back.
         */
        float height = -12, escapement;
        Typeface typeface = Typeface.DEFAULT;
        boolean underline, strikeout;
    }

    static Paint stockPen(int color) {
        // Width 0 is Android's hairline, one device pixel wide whatever the canvas matrix scales
        // by; pen below uses it for thin cosmetic pens.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        p.setStrokeWidth(0);
        return p;
    }

    static Paint stockBrush(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        return p;
    }

    /** A COLORREF (0x00BBGGRR) as an opaque ARGB colour. */
    static int color(int ref) {
        // Red moves from the low byte to bits 16-23, blue goes the other way and green stays, so
        // COLORREF 0x000000FF becomes 0xFFFF0000. The input's high byte is dropped.
        return 0xFF000000 | ((ref & 0xFF) << 16) | (ref & 0xFF00) | ((ref >> 16) & 0xFF);
    }

    /** Plays the records in order on the canvas. */
    private static final class Player {
        private final ByteBuffer data;
        private final Canvas canvas;
        /**
         * Maps the frame in reference pixels onto the output; every drawing matrix starts from it.
         */
        private final Matrix base;
        private final float pxPerMmX, pxPerMmY;
        /**
         * The current device context. RESTOREDC replaces it with a popped copy rather than
         * changing it.
         */
        private State dc = new State();
        /**
         * Saved states and the canvas save counts taken at the same SAVEDC. They are pushed and
         * popped in pairs, so the two stacks stay equally deep.
         */
        private final Deque<State> saved = new ArrayDeque<State>();
        private final Deque<Integer> saveCounts = new ArrayDeque<Integer>();
        /**
         * Created objects by handle: a Paint for pens and brushes, a Font, or the NULL_PEN and
         * NULL_BRUSH markers.
         */
        private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
        /** the path of an open BEGINPATH bracket, or the closed one that FILLPATH and STROKEPATH use */
        private Path path;
        /**
         * True between BEGINPATH and ENDPATH; while it is set, shapes go into path instead of onto
         * the canvas.
         */
        private boolean inPath;

        Player(ByteBuffer data, Canvas canvas, Matrix base, float pxPerMmX, float pxPerMmY) {
            this.data = data;
            this.canvas = canvas;
            this.base = base;
            this.pxPerMmX = pxPerMmX;
            this.pxPerMmY = pxPerMmY;
        }

        void play() {
            int offset = 0;
            int end = data.limit();
            // Each record starts with its type and size. The loop stops at the first header that
            // does not fit, with a size under 8 or one running past the end, since no later record
            // boundary can then be found.
            while (offset + 8 <= end) {
                int type = data.getInt(offset), size = data.getInt(offset + 4);
                if (size < 8 || offset + size > end) {
                    break;
                }
                if (type == 14) { // EOF
                    break;
                }
                // Absolute ByteBuffer reads past the limit throw IndexOutOfBoundsException.
                // Catching it lets playback go on, because size already gives the next offset.
                try {
                    // Record data starts after the 8-byte header, so record gets the offset and
                    // length without it.
                    record(type, offset + 8, size - 8);
                } catch (RuntimeException e) {
                    // a record cut short: skip it
                }
                offset += size;
            }
        }

        private int intAt(int at) {
            return data.getInt(at);
        }

        /** The logical-to-picture transform: the base, the page (mapping mode) and the world transform. */
        private Matrix transform() {
            // Built anew from dc at each call, so a shape is drawn with the mapping in effect when
            // it is drawn, not when its path was started.
            Matrix m = new Matrix(base);
            float sx, sy;
            switch (dc.mapMode) {
                // Metric and English modes give y a negative sign because logical y grows upward
                // there while picture y grows downward. MM_LOMETRIC's 0.1 mm unit at 3.78 px/mm is
                // 0.378 px.
                case 2: sx = pxPerMmX * 0.1f; sy = -pxPerMmY * 0.1f; break;      // MM_LOMETRIC
                case 3: sx = pxPerMmX * 0.01f; sy = -pxPerMmY * 0.01f; break;    // MM_HIMETRIC
                case 4: sx = pxPerMmX * 0.254f; sy = -pxPerMmY * 0.254f; break;  // MM_LOENGLISH
                case 5: sx = pxPerMmX * 0.0254f; sy = -pxPerMmY * 0.0254f; break; // MM_HIENGLISH
                // A twip is 1/1440 inch, which is 25.4 / 1440 mm.
                case 6: sx = pxPerMmX * 25.4f / 1440; sy = -pxPerMmY * 25.4f / 1440; break; // MM_TWIPS
                case 7: // MM_ISOTROPIC: the smaller scale on both axes
                case 8: // MM_ANISOTROPIC
                    // A zero window extent falls back to a scale of 1 instead of dividing by zero.
                    sx = dc.winExtX == 0 ? 1 : dc.vpExtX / dc.winExtX;
                    sy = dc.winExtY == 0 ? 1 : dc.vpExtY / dc.winExtY;
                    if (dc.mapMode == 7) {
                        // Window extents (100, 200) and viewport extents (50, -50) give 0.5 and
                        // -0.25. The smaller size, 0.25, is used on both axes with each sign kept,
                        // so x becomes 0.25 and y -0.25.
                        float s = Math.min(Math.abs(sx), Math.abs(sy));
                        sx = Math.signum(sx) * s;
                        sy = Math.signum(sy) * s;
                    }
                    break;
                default: sx = 1; sy = 1; // MM_TEXT
            }
            // The pre-operations apply to a point in reverse order: the world transform first,
            // then subtracting the window origin, then the page scale, then adding the viewport
            // origin, and base last. With MM_ANISOTROPIC, a window extent of 1000, a viewport
            // extent of 100 and zero origins, logical x 500 becomes 50 before base.
            m.preTranslate(dc.vpOrgX, dc.vpOrgY);
            m.preScale(sx, sy);
            m.preTranslate(-dc.winOrgX, -dc.winOrgY);
            m.preConcat(dc.world);
            return m;
        }

        private void fill(Path p) {
            // The fill mode in force when drawing decides how overlapping contours are filled.
            p.setFillType(dc.fillType);
            // Inside a path bracket the shape only extends the bracket's path; brush and pen are
            // applied later by FILLPATH and the records like it.
            if (inPath) {
                path.addPath(p);
                return;
            }
            // The brush goes before the pen so the outline lies over the fill. draw skips a null
            // brush or pen.
            draw(p, dc.brush);
            draw(p, dc.pen);
        }

        private void stroke(Path p) {
            if (inPath) {
                path.addPath(p);
                return;
            }
            draw(p, dc.pen);
        }

        private void draw(Path p, Paint paint) {
            if (paint == null) {
                return;
            }
            // The transform is pushed for this one path and popped right after, so the canvas
            // matrix is back to its earlier state for the next record. Clips set before the save
            // survive the restore.
            int count = canvas.save();
            canvas.concat(transform());
            canvas.drawPath(p, paint);
            canvas.restoreToCount(count);
        }

        /** Points of a poly record: 16-bit or 32-bit pairs from at. */
        private Path poly(int at, int count, boolean small, boolean close, boolean bezier, boolean fromCurrent) {
            Path p = new Path();
            // POINTS pairs take 4 bytes (two signed 16-bit values) and POINTL pairs take 8.
            int step = small ? 4 : 8;
            float[] pts = new float[count * 2];
            for (int k = 0; k < count; k++) {
                int o = at + k * step;
                pts[2 * k] = small ? data.getShort(o) : data.getInt(o);
                pts[2 * k + 1] = small ? data.getShort(o + 2) : data.getInt(o + 4);
            }
            int first = 0;
            // The ...TO forms start at the current position, so every stored point is a segment
            // end or a control point. The other forms start a new figure at their first point.
            if (fromCurrent) {
                p.moveTo(dc.curX, dc.curY);
            } else if (count > 0) {
                p.moveTo(pts[0], pts[1]);
                first = 1;
            }
            if (bezier) {
                // Each cubic takes three points. With a start point and 7 points in all, k = 1 and
                // k = 4 draw two curves; points that do not fill a group of three are ignored.
                for (int k = first; k + 2 < count; k += 3) {
                    p.cubicTo(pts[2 * k], pts[2 * k + 1], pts[2 * k + 2], pts[2 * k + 3], pts[2 * k + 4], pts[2 * k + 5]);
                }
            } else {
                for (int k = first; k < count; k++) {
                    p.lineTo(pts[2 * k], pts[2 * k + 1]);
                }
            }
            if (close) {
                p.close();
            }
            // The last point becomes the current position, which the next ...TO record needs. A
            // zero count leaves it unchanged.
            if (count > 0) {
                dc.curX = pts[2 * count - 2];
                dc.curY = pts[2 * count - 1];
            }
            return p;
        }

        private RectF rect(int at) {
            // A RECTL holds left, top, right and bottom as 32-bit values in logical units.
            return new RectF(intAt(at), intAt(at + 4), intAt(at + 8), intAt(at + 12));
        }

        private void record(int type, int at, int length) {
            switch (type) {
                case 2: case 3: case 4: case 5: case 6:      // POLYBEZIER, POLYGON, POLYLINE, POLYBEZIERTO, POLYLINETO
                case 85: case 86: case 87: case 88: case 89: { // and their 16-bit forms
                    // The 16-bit types sit 83 above their 32-bit forms, so kind maps both to 2-6;
                    // for example, type 88 gives 5, POLYBEZIERTO.
                    boolean small = type >= 85;
                    int kind = small ? type - 83 : type;
                    // The 16-byte bounds are followed by the point count at 16 and the points at
                    // 20. Polygons are closed, kinds 2 and 5 are Béziers, and kinds 5 and 6
                    // continue from the current position.
                    Path p = poly(at + 20, intAt(at + 16), small, kind == 3, kind == 2 || kind == 5, kind >= 5);
                    // Only polygons are filled; lines and curves use the pen alone.
                    if (kind == 3) {
                        fill(p);
                    } else {
                        stroke(p);
                    }
                    break;
                }
                case 7: case 8: case 90: case 91: { // POLYPOLYLINE, POLYPOLYGON (32 and 16 bits)
                    boolean small = type >= 90;
                    boolean polygon = type == 8 || type == 91;
                    int polys = intAt(at + 16);
                    // After the bounds, the polygon count and the total point count comes one
                    // count per polygon, then all the points; with two polygons the points begin
                    // at 32.
                    int pointAt = at + 24 + 4 * polys;
                    Path all = new Path();
                    for (int k = 0; k < polys; k++) {
                        // Each polygon's points follow those of the one before: counts of 3 and 4
                        // with 32-bit points start at 32 and 56.
                        int count = intAt(at + 24 + 4 * k);
                        all.addPath(poly(pointAt, count, small, polygon, false, false));
                        pointAt += count * (small ? 4 : 8);
                    }
                    if (polygon) {
                        fill(all);
                    } else {
                        stroke(all);
                    }
                    break;
                }
                case 9: dc.winExtX = intAt(at); dc.winExtY = intAt(at + 4); break;   // SETWINDOWEXTEX
                case 10: dc.winOrgX = intAt(at); dc.winOrgY = intAt(at + 4); break;  // SETWINDOWORGEX
                case 11: dc.vpExtX = intAt(at); dc.vpExtY = intAt(at + 4); break;    // SETVIEWPORTEXTEX
                case 12: dc.vpOrgX = intAt(at); dc.vpOrgY = intAt(at + 4); break;    // SETVIEWPORTORGEX
                case 17: dc.mapMode = intAt(at); break;                          // SETMAPMODE
                case 18: dc.bkMode = intAt(at); break;                           // SETBKMODE
                // Only mode 2 selects winding; any other value gives even-odd.
                case 19: dc.fillType = intAt(at) == 2 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD; break;
                case 22: dc.textAlign = intAt(at); break;                        // SETTEXTALIGN
                case 24: dc.textColor = color(intAt(at)); break;                 // SETTEXTCOLOR
                case 25: dc.bkColor = color(intAt(at)); break;                   // SETBKCOLOR
                case 27: // MOVETOEX
                    dc.curX = intAt(at);
                    dc.curY = intAt(at + 4);
                    // Inside a bracket, a move starts a new contour of the path.
                    if (inPath) {
                        path.moveTo(dc.curX, dc.curY);
                    }
                    break;
                // The segment runs from the current position to the new one, which then becomes
                // current.
                case 54: { // LINETO
                    Path p = new Path();
                    p.moveTo(dc.curX, dc.curY);
                    dc.curX = intAt(at);
                    dc.curY = intAt(at + 4);
                    p.lineTo(dc.curX, dc.curY);
                    // Inside a bracket the segment extends the path instead of being drawn.
                    if (inPath) {
                        path.lineTo(dc.curX, dc.curY);
                    } else {
                        draw(p, dc.pen);
                    }
                    break;
                }
                case 30: { // INTERSECTCLIPRECT: in logical units, kept in picture space
                    // The rectangle is in logical units, but the transform must not carry into
                    // later records. So the canvas takes the transform, clips, then takes the
                    // inverse, which leaves its matrix as before and keeps the clip in picture
                    // space. A transform that cannot be inverted, such as one with a zero scale,
                    // skips the clip.
                    Matrix m = transform();
                    Matrix inverse = new Matrix();
                    if (m.invert(inverse)) {
                        canvas.concat(m);
                        canvas.clipRect(rect(at));
                        canvas.concat(inverse);
                    }
                    break;
                }
                case 33: // SAVEDC
                    // The clone keeps the saved state apart from changes by later records, and the
                    // canvas save holds the clips so RESTOREDC can undo them.
                    saved.push(dc.clone());
                    saveCounts.push(canvas.save());
                    break;
                case 34: { // RESTOREDC: a negative count is relative, a positive one the level
                    int n = intAt(at);
                    // With 3 saved states, -1 pops one, 1 pops all three and 3 pops one. The loop
                    // stops when the stack is empty, so an out-of-range level pops everything
                    // saved.
                    int pops = n < 0 ? -n : saved.size() - n + 1;
                    for (int k = 0; k < pops && !saved.isEmpty(); k++) {
                        // The popped state replaces dc, and the canvas goes back to the save count
                        // of the same SAVEDC, dropping the clips set since then.
                        dc = saved.pop();
                        canvas.restoreToCount(saveCounts.pop());
                    }
                    break;
                }
                case 35: dc.world = xform(at); break; // SETWORLDTRANSFORM
                case 36: { // MODIFYWORLDTRANSFORM
                    Matrix x = xform(at);
                    // The mode follows the 24-byte XFORM. Mode 1 resets to identity, 2 puts the
                    // new transform before the world one (it is applied to points first), 3 puts
                    // it after, and 4 replaces it; any other mode leaves it unchanged.
                    switch (intAt(at + 24)) {
                        case 1: dc.world.reset(); break;
                        case 2: dc.world.preConcat(x); break;
                        case 3: dc.world.postConcat(x); break;
                        case 4: dc.world = x; break;
                        default:
                    }
                    break;
                }
                case 37: select(intAt(at)); break;             // SELECTOBJECT
                // Selecting puts the object into dc, so deleting it only removes the map entry and
                // a selected object stays in use.
                case 40: objects.remove(intAt(at)); break;     // DELETEOBJECT
                case 38: { // CREATEPEN: style, width (x of a POINTL), colour
                    int style = intAt(at + 4);
                    // ihPen and the style are followed by the width as a POINTL, of which the x at
                    // 8 is used, and then the colour at 16.
                    objects.put(intAt(at), pen(style, intAt(at + 8), intAt(at + 16)));
                    break;
                }
                case 95: { // EXTCREATEPEN: ihPen, offBmi, cbBmi, offBits, cbBits, then style, width, brush style, colour
                    int style = intAt(at + 20);
                    // A pen whose brush style is 1 (hollow) draws nothing, like PS_NULL.
                    objects.put(intAt(at), intAt(at + 28) == 1 ? NULL_PEN : pen(style, intAt(at + 24), intAt(at + 32)));
                    break;
                }
                case 39: { // CREATEBRUSHINDIRECT: style (1: hollow), colour
                    int style = intAt(at + 4);
                    // Any style other than hollow becomes a solid brush of the record's colour.
                    objects.put(intAt(at), style == 1 ? NULL_BRUSH : stockBrush(color(intAt(at + 8))));
                    break;
                }
                // The LOGFONT follows the 4-byte handle.
                case 82: objects.put(intAt(at), font(at + 4)); break; // EXTCREATEFONTINDIRECTW
                case 42: case 43: case 44: { // ELLIPSE, RECTANGLE, ROUNDRECT
                    RectF r = rect(at);
                    Path p = new Path();
                    if (type == 42) {
                        p.addOval(r, Path.Direction.CW);
                    } else if (type == 43) {
                        p.addRect(r, Path.Direction.CW);
                    } else {
                        // The record's corner width and height at 16 and 20 are full ellipse
                        // sizes, so they are halved to the radii that Path takes.
                        p.addRoundRect(r, intAt(at + 16) / 2f, intAt(at + 20) / 2f, Path.Direction.CW);
                    }
                    // Ellipses and rectangles take both brush and pen, like polygons.
                    fill(p);
                    break;
                }
                // A new bracket drops any earlier path that was never filled or stroked.
                case 59: path = new Path(); inPath = true; break; // BEGINPATH
                case 60: inPath = false; break;                   // ENDPATH
                // This closes the current contour only; later moves start a new one.
                case 61: if (inPath) path.close(); break;         // CLOSEFIGURE
                case 68: path = null; inPath = false; break;      // ABORTPATH
                case 62: case 63: case 64: // FILLPATH, STROKEANDFILLPATH, STROKEPATH
                    // These act only on a closed bracket. The path is used up, so a second
                    // FILLPATH draws nothing.
                    if (path != null && !inPath) {
                        path.setFillType(dc.fillType);
                        // FILLPATH uses the brush only, STROKEPATH the pen only, and
                        // STROKEANDFILLPATH both, brush first.
                        if (type != 64) {
                            draw(path, dc.brush);
                        }
                        if (type != 62) {
                            draw(path, dc.pen);
                        }
                        path = null;
                    }
                    break;
                case 67: // SELECTCLIPPATH
                    if (path != null && !inPath) {
                        // The path is in logical units, so mapping it through the current
                        // transform gives picture pixels, in which clipPath narrows the clip so
                        // far.
                        Matrix m = transform();
                        Path clip = new Path();
                        path.transform(m, clip);
                        canvas.clipPath(clip);
                        path = null;
                    }
                    break;
                case 83: case 84: text(at, type == 84); break; // EXTTEXTOUTA, EXTTEXTOUTW
                default: // other records draw nothing here
            }
        }

        private Matrix xform(int at) {
            Matrix m = new Matrix();
            // An XFORM stores eM11, eM12, eM21, eM22, eDx and eDy. Matrix values are row-major, so
            // x' = eM11·x + eM21·y + eDx and y' = eM12·x + eM22·y + eDy.
            m.setValues(new float[] {data.getFloat(at), data.getFloat(at + 8), data.getFloat(at + 16),
                data.getFloat(at + 4), data.getFloat(at + 12), data.getFloat(at + 20), 0, 0, 1});
            return m;
        }

        /** A pen: PS_NULL (5) draws no line; a width of 0 is one pixel. */
        private Object pen(int style, int width, int colorRef) {
            // The low four bits hold the line style, whatever the bits above them say.
            if ((style & 0xF) == 5) {
                return NULL_PEN;
            }
            Paint p = stockPen(color(colorRef));
            // Cosmetic pens up to one unit wide become one-pixel hairlines. A geometric pen (bit
            // 0x10000) or a width over 1 keeps its logical width, which the transform then scales.
            p.setStrokeWidth((style & 0x10000) != 0 || width > 1 ? width : 0);
            return p;
        }

        private Font font(int at) {
            Font f = new Font();
            // The LOGFONT has its height at 0, escapement at 8 and weight at 16, then the italic,
            // underline and strikeout bytes at 20-22 and a 32-character face name at 28.
            f.height = intAt(at);
            f.escapement = intAt(at + 8);
            int weight = intAt(at + 16);
            boolean italic = data.get(at + 20) != 0;
            f.underline = data.get(at + 21) != 0;
            f.strikeout = data.get(at + 22) != 0;
            StringBuilder face = new StringBuilder();
            // The face name ends at the first zero character or after 32 characters.
            for (int k = 0; k < 32; k++) {
                char c = data.getChar(at + 28 + 2 * k);
                if (c == 0) {
                    break;
                }
                face.append(c);
            }
            // Weights of 600 and above count as bold. An empty face name asks Typeface for the
            // default family with that style.
            int style = (weight >= 600 ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
            f.typeface = Typeface.create(face.length() == 0 ? null : face.toString(), style);
            return f;
        }

        /** Stock objects (0x80000000 + index): brushes 0-5, pens 6-8, fonts 10-17; else a created object. */
        private void select(int handle) {
            // Stock handles have the top bit set and never go through the object map. Indexes the
            // list does not cover, such as 9, change nothing.
            if ((handle & 0x80000000) != 0) {
                int index = handle & 0x7FFFFFFF;
                // Indexes 0-4 are brushes from white through three greys to black.
                int[] brushes = {0xFFFFFFFF, 0xFFC0C0C0, 0xFF808080, 0xFF404040, 0xFF000000};
                if (index < 5) {
                    dc.brush = stockBrush(brushes[index]);
                } else if (index == 5) {
                    dc.brush = null;
                } else if (index == 6 || index == 7) {
                    // Index 6 is a white pen and 7 a black one, both hairlines.
                    dc.pen = stockPen(index == 6 ? 0xFFFFFFFF : 0xFF000000);
                } else if (index == 8) {
                    dc.pen = null;
                } else if (index >= 10 && index <= 17) {
                    // Any stock font brings back the default Font.
                    dc.font = new Font();
                }
                return;
            }
            // An unknown or deleted handle yields null and leaves the selection as it is.
            Object o = objects.get(handle);
            if (o instanceof Font) {
                dc.font = (Font) o;
            } else if (o instanceof Paint) {
                Paint p = (Paint) o;
                // Pens and brushes are both Paint objects; the style set when they were made tells
                // them apart.
                if (p.getStyle() == Paint.Style.FILL) {
                    dc.brush = p;
                } else {
                    dc.pen = p;
                }
            } else if (o == NULL_PEN) {
                dc.pen = null;
            } else if (o == NULL_BRUSH) {
                dc.brush = null;
            }
        }

        /** EMRTEXT at at + 28: reference point, count, string offset (from the record), options, rectangle. */
        private void text(int at, boolean wide) {
            // offString counts from the start of the record, which is 8 bytes before at.
            int record = at - 8;
            // The EMRTEXT starts after the 16-byte bounds, the graphics mode and the two scale
            // floats.
            float x = intAt(at + 28), y = intAt(at + 32);
            int count = intAt(at + 36), offString = intAt(at + 40), options = intAt(at + 44);
            RectF box = rect(at + 48);
            // With ETO_OPAQUE and a non-empty rectangle, the rectangle is painted in the
            // background colour through the current transform before the text.
            if ((options & 2) != 0 && box.width() > 0 && box.height() > 0) { // ETO_OPAQUE
                draw(rectPath(box), stockBrush(dc.bkColor));
            }
            StringBuilder s = new StringBuilder();
            for (int k = 0; k < count; k++) {
                // Wide strings are UTF-16 read little-endian; narrow ones map each byte to the
                // character of the same value.
                s.append(wide ? data.getChar(record + offString + 2 * k) : (char) (data.get(record + offString + k) & 0xFF));
            }
            if (s.length() == 0) {
                return;
            }
            Matrix m = transform();
            float[] pt = {x, y};
            // Only the reference point goes through the transform. The text itself is drawn in
            // picture space, so the negative y scale of the metric modes does not turn it upside
            // down.
            m.mapPoints(pt);
            // the font height in picture pixels: the logical height through the transform's y scale
            float[] v = {0, Math.abs(dc.font.height), 0, 0};
            m.mapVectors(v);
            // Mapping (0, |height|) as a vector keeps scale and rotation but drops translation: a
            // height of -12 under a scale of 2 gives a size of 24.
            float size = (float) Math.hypot(v[0], v[1]);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(dc.font.typeface);
            paint.setUnderlineText(dc.font.underline);
            paint.setStrikeThruText(dc.font.strikeout);
            paint.setColor(dc.textColor);
            // a positive height is the cell height: the character height is its part above the descent
            paint.setTextSize(size);
            Paint.FontMetrics fm = paint.getFontMetrics();
            if (dc.font.height > 0 && fm.bottom - fm.top > 0) {
                // Scaling by size over the full metric height makes the whole cell fit size: with
                // size 24 and a metric height of 28, the text size becomes about 20.6.
                paint.setTextSize(size * size / (fm.bottom - fm.top));
                // The metrics are read again because the vertical offsets below need them at the
                // new size.
                fm = paint.getFontMetrics();
            }
            String text = s.toString();
            // Bits 1-2 choose the horizontal alignment: 2 is right, 6 is centre, and anything else
            // is left.
            switch (dc.textAlign & 6) {
                case 2: paint.setTextAlign(Paint.Align.RIGHT); break;
                case 6: paint.setTextAlign(Paint.Align.CENTER); break;
                default: paint.setTextAlign(Paint.Align.LEFT);
            }
            float dy;
            // Bits 3-4 choose the vertical reference. Baseline keeps the point on the baseline,
            // and bottom lifts the baseline by the descent so the point lies on the descent line.
            // Top moves the baseline down by the ascent, which Android gives as a negative number.
            switch (dc.textAlign & 24) {
                case 24: dy = 0; break;             // TA_BASELINE
                case 8: dy = -fm.descent; break;    // TA_BOTTOM
                default: dy = -fm.ascent;           // TA_TOP
            }
            int c = canvas.save();
            canvas.translate(pt[0], pt[1]);
            // Escapement is in tenths of a degree counter-clockwise, while Canvas.rotate turns
            // clockwise, hence the minus sign: 900 turns the text 90 degrees upward.
            canvas.rotate(-dc.font.escapement / 10f);
            canvas.drawText(text, 0, dy, paint);
            canvas.restoreToCount(c);
        }

        private static Path rectPath(RectF r) {
            Path p = new Path();
            p.addRect(r, Path.Direction.CW);
            return p;
        }
    }
}
