/*
 * Holds the drawing state for rendering one page. This covers the device transform (a float matrix
 * plus an int copy scaled by 100), paint, alpha, dash and text settings, a path builder with the
 * current point, and a clip bounding box. The page constructor builds the first matrix from the
 * page size, box and rotation, and concatMatrix multiplies later transforms onto it. moveTo,
 * lineTo, curveTo and closeSubpath feed the GraphicsPathState and track how many segments it has
 * and whether they stay axis-aligned. updateBounds and updateStrokeBounds then shrink the bounds
 * to the path. createChild and restoreParent nest states; the path object is shared across that
 * nesting.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.PageRect;

public final class GraphicsState implements Cloneable {
    /**
     * Set only by createChild; it is null for states built by either constructor, and
     * restoreParent returns it.
     */
    private GraphicsState parent;
    /** Coordinate system values */
    private int scaledMatrix[];
    /**
     * Affine transform [a b c d e f]: a point maps as x' = a*x + c*y + e and y' = b*x + d*y + f.
     * scaledMatrix above holds each entry times 100 as an int and is rebuilt whenever this changes
     * in concatMatrix or the page constructor.
     */
    private float matrix[];
    /**
     * Snapshot of the matrix as the page constructor built it, before any concatMatrix call.
     */
    private float originalMatrix[];
    /**
     * Page box edges in box units; the constructor stores box.bottom in top and box.top in bottom.
     */
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int width;
    private int height;
    /**
     * Page size rounded to device units times 100; bounds starts at these values divided by 100.
     */
    private int boxWidth;
    private int boxHeight;
    /**
     * Only 90, 180 and 270 select their own matrix in the constructor; any other value gets the
     * portrait one.
     */
    int rotation;
    /** Paint values */
    private ColorSpace fillPaintSource;
    private ColorSpace strokePaintSource;
    private ColorValue fillClip;
    private ColorValue strokeClip;
    private Pattern2 fillPattern;
    private Pattern2 strokePattern;
    private int flags;
    private double fillAlpha;
    private double strokeAlpha;
    private double flatness;
    private boolean fillOverprint;
    private boolean strokeOverprint;
    /**
     * Exactly four slots; setMasks copies four entries and clone clones each non-null one.
     */
    Function masks[] = new Function[4];
    /**
     * Starts at 100; computeScale takes it through getZoomScale, and updateStrokeBounds widens the
     * path by half of it.
     */
    private float zoom;
    private float dashArray[];
    private float dashPhase;
    private int lineCap;
    private int lineJoin;
    private int renderingIntent;
    private float miterLimit;
    private boolean suspended;
    private BaseFont softMask;
    /**
     * Starts at 0, and getScaleFactor and getPixelMatrix multiply by it, so both give 0 until
     * setSoftMask sets it.
     */
    private float softMaskAlpha;
    /**
     * Name-to-index table built fresh in each constructor; "/Normal" and "/Compatible" both map to
     * 0.
     */
    private BlendModeEntry[] blendModes;
    /** Text values */
    private float textMatrix[];
    private float charSpacing;
    private float wordSpacing;
    /**
     * Kept as a fraction: setHorizontalScale divides by 100, so 100 becomes 1.0.
     */
    private float horizontalScale;
    private float leading;
    private float rise;
    private int renderMode;
    /** Position values */
    private GraphicsPathState path;
    private float currentX;
    private float currentY;
    /**
     * The text position as last given to setTextPosition or moveTextTo, in text space before the
     * text matrix.
     */
    private float textX;
    private float textY;
    /** Bounds values */
    private BoundingBox bounds;

    final float getRise() {
        return rise;
    }

    final int getRenderMode() {
        return renderMode;
    }

    final GraphicsPathState getPath() {
        return path;
    }

    final float getCurrentX() {
        return currentX;
    }

    final float getCurrentY() {
        return currentY;
    }

    final BoundingBox getBounds() {
        return bounds;
    }

    /**
     * Inverts matrix and maps the four corners of bounds through the inverse, then returns the
     * smallest axis-aligned box around them. For matrix (2,0,0,2,0,0) and bounds (0,0,100,50) the
     * inverse is (0.5,0,0,0.5,0,0), giving (0,0,50,25). A zero determinant makes inv infinite, so
     * the results are infinite or NaN.
     */
    final BoundingBox getDeviceBounds() {
        float pipeline[] = new float[6];
        // Invert transformation
        float inv = 1.0f / (matrix[0] * matrix[3] - matrix[1] * matrix[2]);
        // The inverse of [a b c d] is [d -b -c a] / det, and the translation is minus that inverse
        // applied to (e, f).
        pipeline[0] = inv * matrix[3];
        pipeline[1] = -inv * matrix[1];
        pipeline[2] = -inv * matrix[2];
        pipeline[3] = inv * matrix[0];
        pipeline[4] = inv * (matrix[2] * matrix[5] - matrix[3] * matrix[4]);
        pipeline[5] = inv * (matrix[1] * matrix[4] - matrix[0] * matrix[5]);
        // Transform corners with the inverted matrix
        float x1 = bounds.left * pipeline[0] + bounds.top * pipeline[2] + pipeline[4];
        float y1 = bounds.left * pipeline[1] + bounds.top * pipeline[3] + pipeline[5];
        float x2 = bounds.left * pipeline[0] + bounds.bottom * pipeline[2] + pipeline[4];
        float y2 = bounds.left * pipeline[1] + bounds.bottom * pipeline[3] + pipeline[5];
        float minX;
        float minY;
        float maxX;
        float maxY;
        // minX/minY hold the running minimum x/y and maxX/maxY the running maximum. Because
        // min <= max always holds, the later else-if checks cannot miss a bound.
        if (x2 < x1) {
            minX = x2;
            maxX = x1;
        } else if (x2 > x1) {
            maxX = x2;
            minX = x1;
        } else {
            minX = x1;
            maxX = x1;
        }
        if (y2 < y1) {
            minY = y2;
            maxY = y1;
        } else if (y2 > y1) {
            maxY = y2;
            minY = y1;
        } else {
            minY = y1;
            maxY = y1;
        }
        // Third corner, (right, top), reuses x1 and y1 and can only widen the running range.
        x1 = bounds.right * pipeline[0] + bounds.top * pipeline[2] + pipeline[4];
        y1 = bounds.right * pipeline[1] + bounds.top * pipeline[3] + pipeline[5];
        if (x1 < minX)
            minX = x1;
        else if (x1 > maxX)
            maxX = x1;
        if (y1 < minY)
            minY = y1;
        else if (y1 > maxY)
            maxY = y1;
        // Fourth corner, (right, bottom).
        x1 = bounds.right * pipeline[0] + bounds.bottom * pipeline[2] + pipeline[4];
        y1 = bounds.right * pipeline[1] + bounds.bottom * pipeline[3] + pipeline[5];
        if (x1 < minX)
            minX = x1;
        else if (x1 > maxX)
            maxX = x1;
        if (y1 < minY)
            minY = y1;
        else if (y1 > maxY)
            maxY = y1;
        return new BoundingBox(minX, minY, maxX, maxY);
    }

    final float getTextX() {
        return textX;
    }

    final float getTextY() {
        return textY;
    }

    /**
     * True once any segment has been added since resetPath (fillRule counts them) or while a
     * moveTo is still pending.
     */
    final boolean hasPath() {
        return path.fillRule > 0 || path.hasClip;
    }

    /**
     * Ignores a pending moveTo; only added lines or curves count.
     */
    final boolean hasSegments() {
        return path.fillRule > 0;
    }

    /**
     * Uses the zoom value as the width passed to computeScale.
     */
    final float getZoomScale() {
        return computeScale(zoom);
    }

    /**
     * Takes the text matrix's second column (c, d) scaled by softMaskAlpha, maps it through the
     * linear part of matrix, and truncates its length to an int. With both matrices identity and
     * softMaskAlpha 12, the vector is (0, 12) and the result is 12.
     */
    final int getScaleFactor() {
        float ax = textMatrix[2] * softMaskAlpha;
        float bx = textMatrix[3] * softMaskAlpha;
        float cx = ax * matrix[0] + bx * matrix[2];
        float cy = ax * matrix[1] + bx * matrix[3];
        return (int) Math.sqrt(cx * cx + cy * cy);
    }

    /**
     * Multiplies the text matrix's linear part by the device matrix's linear part, scales by
     * softMaskAlpha and truncates each of the four entries to int.
     */
    final int[] getPixelMatrix() {
        int pipeline[] = new int[4];
        pipeline[0] = (int) ((textMatrix[0] * matrix[0] + textMatrix[1] * matrix[2]) * softMaskAlpha);
        pipeline[1] = (int) ((textMatrix[0] * matrix[1] + textMatrix[1] * matrix[3]) * softMaskAlpha);
        pipeline[2] = (int) ((textMatrix[2] * matrix[0] + textMatrix[3] * matrix[2]) * softMaskAlpha);
        pipeline[3] = (int) ((textMatrix[2] * matrix[1] + textMatrix[3] * matrix[3]) * softMaskAlpha);
        // The first column is scaled by horizontalScale after the int cast, so these two entries
        // are truncated twice.
        pipeline[0] = (int) (pipeline[0] * horizontalScale);
        pipeline[1] = (int) (pipeline[1] * horizontalScale);
        return pipeline;
    }

    /**
     * Closes the current subpath and moves the current point back to the subpath's start.
     */
    final void closeSubpath() {
        GraphicsPathState self = path;
        // A moveTo still pending with no segment since resetPath is emitted first, so close has a
        // start point to close to.
        if (self.hasClip && self.fillRule == 0)
            self.path.moveTo(self.originX, self.originY);
        self.path.close();
        // With fillRule under 3 (at most two lineTo calls and no curve) the path stops counting as
        // axis-aligned.
        if (self.fillRule < 3)
            self.axisAligned = false;
        self.hasClip = false;
        self.scaleX = self.originX;
        self.scaleY = self.originY;
        // scaleX and scaleY were just set to the origin, so the current point lands on the subpath
        // start.
        currentX = path.scaleX;
        currentY = path.scaleY;
    }

    /**
     * Returns the path builder to its empty state: it rewinds the path, zeroes the origin and last
     * point, clears the segment count and the pending move, and sets axisAligned and visible to
     * true.
     */
    final void resetPath() {
        GraphicsPathState self = path;
        self.hasClip = false;
        self.scaleY = 0;
        self.scaleX = 0;
        self.originY = 0;
        self.originX = 0;
        self.path.rewind();
        self.scaleY = 0;
        self.scaleX = 0;
        self.originY = 0;
        self.originX = 0;
        self.fillEvenOdd = false;
        self.transformed = false;
        self.fillRule = 0;
        self.axisAligned = true;
        self.visible = true;
        self.savedStackDepth = 0;
    }

    /**
     * Closes the current subpath first, so it also moves the current point, and then intersects
     * bounds with the path's pixel rectangle under matrix. Bounds (0,0,800,600) and a path rect at
     * (100,50) sized 200x100 give (100,50,300,150).
     */
    final void updateBounds() {
        closeSubpath();
        PageRect pathBounds = path.getPixelBounds(matrix, 0.0f);
        int x = pathBounds.x;
        int y = pathBounds.y;
        // Right and bottom are x + width and y + height of the path rectangle.
        int right = pathBounds.x + pathBounds.width;
        int bottom = pathBounds.y + pathBounds.height;
        // Each edge only moves inward; a path entirely to the right of the bounds leaves left
        // greater than right.
        if (x > bounds.left)
            bounds.left = x;
        if (y > bounds.top)
            bounds.top = y;
        if (right < bounds.right)
            bounds.right = right;
        if (bottom < bounds.bottom)
            bounds.bottom = bottom;
    }

    /** Intersects the bounds with the path bounds widened by half the line width */
    final void updateStrokeBounds() {
        // Unlike updateBounds, this does not close the subpath first.
        PageRect pathBounds = path.getPixelBounds(matrix, 0.0f);
        int x = pathBounds.x;
        int y = pathBounds.y;
        int right = pathBounds.x + pathBounds.width;
        int bottom = pathBounds.y + pathBounds.height;

        // Horizontal widening uses the larger of |a| and |c| from scaledMatrix; for a = 200, c = 0
        // and zoom 1, x drops by 100 and right grows by 100.
        int ax = Math.abs(scaledMatrix[0]);
        int ay = Math.abs(scaledMatrix[2]);
        if (ax > ay) {
            x -= (int) (ax * zoom / 2.0f);
            right += (int) (ax * zoom / 2.0f);
        } else {
            x -= (int) (ay * zoom / 2.0f);
            right += (int) (ay * zoom / 2.0f);
        }

        // Vertical widening does the same with |b| and |d|.
        ax = Math.abs(scaledMatrix[1]);
        int ay2 = Math.abs(scaledMatrix[3]);
        if (ax > ay2) {
            y -= (int) (ax * zoom / 2.0f);
            bottom += (int) (ax * zoom / 2.0f);
        } else {
            y -= (int) (ay2 * zoom / 2.0f);
            bottom += (int) (ay2 * zoom / 2.0f);
        }

        if (x > bounds.left)
            bounds.left = x;
        if (y > bounds.top)
            bounds.top = y;
        if (right < bounds.right)
            bounds.right = right;
        if (bottom < bounds.bottom)
            bounds.bottom = bottom;
    }

    /**
     * The child holds copies of the matrices, colours and bounds but the same path object, and
     * points back here through parent.
     */
    final GraphicsState createChild() {
        GraphicsState gstate = (GraphicsState) clone();
        gstate.parent = this;
        return gstate;
    }

    /** Returns the parent state, carrying over the path and positions */
    final GraphicsState restoreParent() {
        GraphicsState graphicsState = this;
        // Without a parent this state itself is returned unchanged.
        if (parent != null) {
            graphicsState = parent;
            // The child's path, current point and text position replace the parent's, so path work
            // done in the child outlives it.
            graphicsState.path = path;
            graphicsState.currentX = currentX;
            graphicsState.currentY = currentY;
            graphicsState.textX = textX;
            graphicsState.textY = textY;
        }
        return graphicsState;
    }

    final boolean hasParent() {
        return parent != null;
    }

    /**
     * Uses only a and e, so any c term (matrix[2]) is left out; the cast truncates toward zero.
     */
    final int transformX(float x) {
        return (int) (matrix[0] * x + matrix[4]);
    }

    final int transformY(float y) {
        return (int) (matrix[3] * y + matrix[5]);
    }

    /**
     * Applies the full affine matrix and truncates both coordinates toward zero.
     */
    final IntPoint transformPoint(float x, float y) {
        return new IntPoint((int) (matrix[0] * x + matrix[2] * y + matrix[4]),
                (int) (matrix[1] * x + matrix[3] * y + matrix[5]));
    }

    /** Maps a blend mode name, or the first known name in an array, to its index */
    final Integer parseBlendMode(Object object) {
        int i, j;
        // A single name must start with "/"; an unknown name falls through to null.
        if (object instanceof String && ((String) object).startsWith("/")) {
            for (i = 0; i < blendModes.length; i++) {
                if (((String) object).equals(blendModes[i].name))
                    return new Integer(blendModes[i].value);
            }
        } else if (object instanceof PdfArray) {
            // Array elements are checked in order and the first known name wins. A non-name
            // element met before any known one returns null, and an array with no known name, or
            // an empty array, gives 0. ["/Foo", "/Screen"] gives 2; ["/Foo", 5] gives null.
            for (i = 0; i < ((PdfArray) object).items.size(); i++) {
                Object element = ((PdfArray) object).get(i);

                if (!(element instanceof String) || !((String) element).startsWith("/"))
                    return null;
                for (j = 0; j < blendModes.length; j++) {
                    if (((String) element).equals(blendModes[j].name))
                        return new Integer(blendModes[j].value);
                }
            }
            return new Integer(0);
        }

        return null;
    }

    final void setFlatness(double flatness) {
        this.flatness = flatness;
    }

    final void setFillAlpha(double fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    final void setStrokeAlpha(double strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
    }

    final void setFlags(int flags) {
        this.flags = flags;
    }

    final void setFillClip(ColorValue clip) {
        // Goes through copyFrom on the state's own ColorValue instead of replacing the field.
        fillClip.copyFrom(clip);
    }

    final void setStrokeClip(ColorValue clip) {
        strokeClip.copyFrom(clip);
    }

    final void setFillPaintSource(ColorSpace fillPaintSource) {
        this.fillPaintSource = fillPaintSource;
    }

    final void setStrokePaintSource(ColorSpace strokePaintSource) {
        this.strokePaintSource = strokePaintSource;
    }

    final void setSoftMask(BaseFont softMask, float softMaskAlpha) {
        this.softMask = softMask;
        this.softMaskAlpha = softMaskAlpha;
    }

    final void setPath(GraphicsPathState path) {
        this.path = path;
    }

    final void setFillPattern(Pattern2 fillPattern) {
        this.fillPattern = fillPattern;
    }

    final void setStrokePattern(Pattern2 strokePattern) {
        this.strokePattern = strokePattern;
    }

    final void setFillOverprint(boolean fillOverprint) {
        this.fillOverprint = fillOverprint;
    }

    final void setStrokeOverprint(boolean strokeOverprint) {
        this.strokeOverprint = strokeOverprint;
    }

    final void setDash(float dashArray[], float dashPhase) {
        this.dashArray = dashArray;
        this.dashPhase = dashPhase;
    }

    final void setMasks(Function masks[]) {
        // Reads exactly four entries, so a shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            this.masks[i] = masks[i];
        }
    }

    /**
     * Returns the live array, not a copy.
     */
    final int[] getScaledMatrix() {
        return scaledMatrix;
    }

    /**
     * Applies (a..f) before the current matrix: a point goes through the new transform first, then
     * the old one. With current (2,0,0,2,0,0) and a translate of (1,0,0,1,10,5), the result is
     * (2,0,0,2,20,10), so (0,0) maps to (20,10).
     */
    final void concatMatrix(float a, float b, float c, float d, float e, float f) {
        // The old linear entries are saved because each new entry reads them after earlier ones
        // are overwritten.
        float ma = matrix[0];
        float mb = matrix[1];
        float mc = matrix[2];
        float md = matrix[3];
        matrix[0] = a * ma + b * mc;
        matrix[1] = a * mb + b * md;
        matrix[2] = c * ma + d * mc;
        matrix[3] = c * mb + d * md;
        matrix[4] = ma * e + mc * f + matrix[4];
        matrix[5] = mb * e + md * f + matrix[5];
        // Clamps every entry to the range plus or minus 1e10.
        for (int i = 0; i < 6; i++) {
            if (matrix[i] > 10000000000d)
                matrix[i] = 10000000000f;
            else if (matrix[i] < -10000000000d)
                matrix[i] = -10000000000f;

        }

        // The four linear entries round half away from zero after multiplying by 100: -0.996
        // becomes -100. The two translation entries below are simply truncated.
        if (matrix[0] >= 0)
            scaledMatrix[0] = (int) ((matrix[0] * 100) + .5);
        else
            scaledMatrix[0] = (int) ((matrix[0] * 100) - .5);
        if (matrix[1] >= 0)
            scaledMatrix[1] = (int) ((matrix[1] * 100) + .5);
        else
            scaledMatrix[1] = (int) ((matrix[1] * 100) - .5);
        if (matrix[2] >= 0)
            scaledMatrix[2] = (int) ((matrix[2] * 100) + .5);
        else
            scaledMatrix[2] = (int) ((matrix[2] * 100) - .5);
        if (matrix[3] >= 0)
            scaledMatrix[3] = (int) ((matrix[3] * 100) + .5);
        else
            scaledMatrix[3] = (int) ((matrix[3] * 100) - .5);
        scaledMatrix[4] = (int) (matrix[4] * 100);
        scaledMatrix[5] = (int) (matrix[5] * 100);

    }

    @Override
    public final Object clone() {
        // The no-arg constructor only allocates arrays and the blend table; every field the copy
        // needs is set below.
        GraphicsState gstate = new GraphicsState();

        gstate.width = width;
        gstate.height = height;

        // The three matrices and the text matrix are copied, so concatMatrix on the copy leaves
        // this state's arrays unchanged.
        gstate.scaledMatrix = scaledMatrix.clone();
        gstate.matrix = matrix.clone();
        gstate.originalMatrix = originalMatrix.clone();

        gstate.left = left;
        gstate.top = top;
        gstate.right = right;
        gstate.bottom = bottom;
        gstate.boxWidth = boxWidth;
        gstate.boxHeight = boxHeight;

        gstate.rotation = rotation;

        // The paint sources are shared by reference, while the clip values, patterns and masks are
        // cloned.
        gstate.fillPaintSource = fillPaintSource;
        gstate.strokePaintSource = strokePaintSource;

        gstate.fillClip = (ColorValue) fillClip.clone();
        gstate.strokeClip = (ColorValue) strokeClip.clone();

        if (fillPattern != null)
            gstate.fillPattern = (Pattern2) fillPattern.clone();
        else
            gstate.fillPattern = null;

        if (strokePattern != null)
            gstate.strokePattern = (Pattern2) strokePattern.clone();
        else
            gstate.strokePattern = null;

        gstate.flags = flags;
        gstate.fillAlpha = fillAlpha;
        gstate.strokeAlpha = strokeAlpha;
        gstate.fillOverprint = fillOverprint;
        gstate.strokeOverprint = strokeOverprint;

        // The copy gets a masks array of the same length, with each non-null Function cloned.
        gstate.masks = new Function[masks.length];
        for (int i = masks.length - 1; i >= 0; i--) {
            if (masks[i] != null)
                gstate.masks[i] = (Function) masks[i].clone();
            else
                gstate.masks[i] = null;
        }

        gstate.zoom = zoom;
        // A null dash stays null, because the fresh state's field starts as null.
        if (dashArray != null)
            gstate.dashArray = dashArray.clone();
        gstate.dashPhase = dashPhase;
        gstate.lineCap = lineCap;
        gstate.lineJoin = lineJoin;
        gstate.renderingIntent = renderingIntent;
        gstate.miterLimit = miterLimit;

        gstate.suspended = suspended;

        // The soft mask is shared, not cloned.
        gstate.softMask = softMask;
        gstate.softMaskAlpha = softMaskAlpha;

        gstate.textMatrix = textMatrix.clone();
        gstate.charSpacing = charSpacing;
        gstate.wordSpacing = wordSpacing;
        gstate.horizontalScale = horizontalScale;
        gstate.leading = leading;
        gstate.rise = rise;
        gstate.renderMode = renderMode;

        // The path is shared, so path changes made through the copy also show here.
        gstate.path = path;
        gstate.currentX = currentX;
        gstate.currentY = currentY;
        gstate.textX = textX;
        gstate.textY = textY;

        // The bounds are cloned, so updateBounds on a child does not shrink the parent's box.
        gstate.bounds = (BoundingBox) bounds.clone();

        return gstate;
    }

    /**
     * Uses only text matrix entry a: no shear and no translation.
     */
    final float transformTextX(float x) {
        return textMatrix[0] * x;
    }

    /**
     * Applies the linear part of the text matrix only, without e and f.
     */
    final PointF2 transformTextPoint(float x, float y) {
        return new PointF2(textMatrix[0] * x + textMatrix[2] * y,
                textMatrix[1] * x + textMatrix[3] * y);
    }

    /**
     * Emits any pending moveTo, appends the cubic, drops axis alignment and adds 3 to fillRule, so
     * one curve counts like three lines.
     */
    final void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        GraphicsPathState self = path;
        currentX = x3;
        currentY = y3;
        if (self.hasClip)
            self.path.moveTo(self.originX, self.originY);
        self.path.cubicTo(x1, y1, x2, y2, x3, y3);
        self.axisAligned = false;
        self.fillRule += 3;
        self.hasClip = false;
        self.scaleX = x3;
        self.scaleY = y3;
    }

    final void setLineJoin(int lineJoin) {
        this.lineJoin = lineJoin;
    }

    /**
     * Uses only text matrix entry d.
     */
    final float transformTextY(float y) {
        return textMatrix[3] * y;
    }

    /** A text-space length (such as ascent times size) as a length along the text's y axis. */
    final float toTextSpace(float length) {
        return transformTextY(length);
    }

    /** The page in device units times 100. */
    final int getWidth() {
        return boxWidth;
    }

    /**
     * Returns the same value as getBoxHeight.
     */
    final int getHeight() {
        return boxHeight;
    }

    final int getBoxHeight() {
        return boxHeight;
    }

    /**
     * Nothing is added to the path yet. The origin is recorded and hasClip marks a pending move,
     * which the next lineTo or curveTo emits; of several moveTo calls in a row only the last takes
     * effect.
     */
    final void moveTo(float x, float y) {
        GraphicsPathState self = path;
        currentX = x;
        currentY = y;
        self.hasClip = true;
        self.originX = self.scaleX = x;
        self.originY = self.scaleY = y;
    }

    final void setRenderingIntent(int renderingIntent) {
        this.renderingIntent = renderingIntent;
    }

    final int getRotation() {
        return rotation;
    }

    /**
     * Averages the squared row sums of scaledMatrix, scales the root by strokeWidth, adds 50 and
     * divides by 100. For a = d = 200 and b = c = 0, scaleX = scaleY = 2, the root is 2, and with
     * strokeWidth 100 the result is (200 + 50) / 100 = 2.5.
     */
    final float computeScale(float strokeWidth) {
        float scaleX = (scaledMatrix[0] + scaledMatrix[2]) / 100.0f;
        float scaleY = (scaledMatrix[1] + scaledMatrix[3]) / 100.0f;

        return (float) ((Math.sqrt((scaleX * scaleX + scaleY * scaleY) * 0.5) * strokeWidth + 50.0) / 100.0);
    }

    final void lineTo(float x, float y) {
        GraphicsPathState self = path;
        currentX = x;
        currentY = y;
        // A pending moveTo is emitted before the first segment of a subpath.
        if (self.hasClip)
            self.path.moveTo(self.originX, self.originY);
        self.path.lineTo(x, y);
        // Track whether the segments still alternate between horizontal and vertical
        if (self.axisAligned) {
            // Five or more segments, or any curve (which adds 3), end axis alignment.
            if (self.fillRule >= 4)
                self.axisAligned = false;
            else if (x != self.scaleX) {
                if (y != self.scaleY)
                    self.axisAligned = false;
                else {
                    // A horizontal segment fails the check if the previous one was also horizontal
                    // (fillEvenOdd false). It also fails if it is the fourth segment and does not
                    // end at the subpath origin.
                    if (self.fillRule > 0 && (!self.fillEvenOdd
                            || self.fillRule == 3 && (x != self.originX || y != self.originY)))
                        self.axisAligned = false;
                    self.fillEvenOdd = false;
                }
            } else {
                if (self.fillRule > 0 && (self.fillEvenOdd
                        || self.fillRule == 3 && (x != self.originX || y != self.originY)))
                    self.axisAligned = false;
                self.fillEvenOdd = true;
            }
        }

        // fillRule counts segments since resetPath, one per line.
        self.fillRule++;
        self.hasClip = false;
        self.scaleX = x;
        self.scaleY = y;
    }

    final void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    final ColorValue getFillClip() {
        return fillClip;
    }

    final void setZoom(float zoom) {
        this.zoom = zoom;
    }

    final void setTextPosition(float x, float y) {
        textX = x;
        textY = y;
    }

    /**
     * Resolves the fill colour through the fill colour space from the current fill values.
     */
    final Color2 getFillPaint() {
        return fillPaintSource.getColor(fillClip);
    }

    final void setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
    }

    /**
     * Stores the raw text position and also maps it through the full text matrix, including
     * translation, into the current point.
     */
    final void moveTextTo(float x, float y) {
        textX = x;
        textY = y;
        PointF2 point = new PointF2(textMatrix[0] * x + textMatrix[2] * y + textMatrix[4],
                textMatrix[1] * x + textMatrix[3] * y + textMatrix[5]);
        currentX = point.x;
        currentY = point.y;
    }

    final Color2 getStrokePaint() {
        return strokePaintSource.getColor(strokeClip);
    }

    final void setCharSpacing(float charSpacing) {
        this.charSpacing = charSpacing;
    }

    /**
     * Advances the current point by the offset mapped through the text matrix's linear part; textX
     * and textY stay unchanged.
     */
    final void offsetBy(float x, float y) {
        PointF2 point = transformTextPoint(x, y);
        currentX += point.x;
        currentY += point.y;
    }

    final ColorSpace getFillPaintSource() {
        return fillPaintSource;
    }

    final void setWordSpacing(float wordSpacing) {
        this.wordSpacing = wordSpacing;
    }

    /**
     * Adds the offset directly, with no transform.
     */
    final void translate(float x, float y) {
        currentX += x;
        currentY += y;
    }

    /**
     * Linear part only, without e and f, truncated toward zero; suited to lengths and directions.
     */
    final IntPoint transformVector(float x, float y) {
        return new IntPoint((int) (matrix[0] * x + matrix[2] * y), (int) (matrix[1] * x + matrix[3] * y));
    }

    final ColorSpace getStrokePaintSource() {
        return strokePaintSource;
    }

    final void setHorizontalScale(float horizontalScale) {
        // Takes a percentage; for example 50 becomes 0.5.
        this.horizontalScale = .01f * horizontalScale;
    }

    final Pattern2 getFillPattern() {
        return fillPattern;
    }

    final void setLeading(float leading) {
        this.leading = leading;
    }

    final Pattern2 getStrokePattern() {
        return strokePattern;
    }

    final void setRise(float rise) {
        this.rise = rise;
    }

    /**
     * Replaces the text matrix outright instead of concatenating.
     */
    final void setTextMatrix(float a, float b, float c, float d, float e, float f) {
        textMatrix[0] = a;
        textMatrix[1] = b;
        textMatrix[2] = c;
        textMatrix[3] = d;
        textMatrix[4] = e;
        textMatrix[5] = f;
    }

    final int getFlags() {
        return flags;
    }

    final double getFillAlpha() {
        return fillAlpha;
    }

    final double getStrokeAlpha() {
        return strokeAlpha;
    }

    final float[] getDash() {
        return dashArray;
    }

    final float getDashPhase() {
        return dashPhase;
    }

    final void setLineCap(int cap) {
        lineCap = cap;
    }

    final int getLineJoin() {
        return lineJoin;
    }

    final int getRenderingIntent() {
        return renderingIntent;
    }

    final void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    final BaseFont getSoftMask() {
        return softMask;
    }

    final float getSoftMaskAlpha() {
        return softMaskAlpha;
    }

    /**
     * Returns the live array, so writes to it change this state.
     */
    final float[] getTextMatrixValues() {
        return textMatrix;
    }

    final float getCharSpacing() {
        return charSpacing;
    }

    final float getWordSpacing() {
        return wordSpacing;
    }

    final float getHorizontalScale() {
        return horizontalScale;
    }

    final float getLeading() {
        return leading;
    }

    /** Request an int */
    final int getBoxWidth() {
        return boxWidth;
    }

    /** Request an array */
    final float[] getMatrix() {
        // Returns the live array; writes to it skip the scaledMatrix update that concatMatrix
        // does.
        return matrix;
    }

    /**
     * Leaves every field not set here at its Java default (null or zero); clone fills them in
     * afterwards.
     */
    GraphicsState() {
        scaledMatrix = new int[6];
        matrix = new float[6];
        originalMatrix = new float[6];
        textMatrix = new float[6];
        this.blendModes = new BlendModeEntry[] { new BlendModeEntry("/Normal", 0),
                new BlendModeEntry("/Compatible", 0), new BlendModeEntry("/Multiply", 1),
                new BlendModeEntry("/Screen", 2), new BlendModeEntry("/Overlay", 3),
                new BlendModeEntry("/Darken", 4), new BlendModeEntry("/Lighten", 5),
                new BlendModeEntry("/ColorDodge", 6), new BlendModeEntry("/ColorBurn", 7),
                new BlendModeEntry("/HardLight", 8), new BlendModeEntry("/SoftLight", 9),
                new BlendModeEntry("/Difference", 10), new BlendModeEntry("/Exclusion", 11),
                new BlendModeEntry("/Hue", 12), new BlendModeEntry("/Saturation", 13),
                new BlendModeEntry("/Color", 14), new BlendModeEntry("/Luminosity", 15) };
    }

    /** Coordinate system initialization */
    GraphicsState(int width, int height, PdfRect box, int rotation, boolean flippedY) {
        // The page constructor builds the initial matrix and sets every paint, line, text,
        // position and bounds default.
        scaledMatrix = new int[6];
        matrix = new float[6];
        originalMatrix = new float[6];

        this.blendModes = new BlendModeEntry[] { new BlendModeEntry("/Normal", 0),
                new BlendModeEntry("/Compatible", 0), new BlendModeEntry("/Multiply", 1),
                new BlendModeEntry("/Screen", 2), new BlendModeEntry("/Overlay", 3),
                new BlendModeEntry("/Darken", 4), new BlendModeEntry("/Lighten", 5),
                new BlendModeEntry("/ColorDodge", 6), new BlendModeEntry("/ColorBurn", 7),
                new BlendModeEntry("/HardLight", 8), new BlendModeEntry("/SoftLight", 9),
                new BlendModeEntry("/Difference", 10), new BlendModeEntry("/Exclusion", 11),
                new BlendModeEntry("/Hue", 12), new BlendModeEntry("/Saturation", 13),
                new BlendModeEntry("/Color", 14), new BlendModeEntry("/Luminosity", 15) };

        this.width = width;
        this.height = height;
        this.rotation = rotation;

        left = box.left;
        top = box.bottom;
        right = box.right;
        bottom = box.top;

        // Device units per 72 box units on each axis; a width of 144 gives 2. The translation
        // terms below divide box edges by 100.
        float scaleX = this.width / 72.0f;
        float scaleY = this.height / 72.0f;

        // Rotation 90 swaps axes: device x comes from user y and device y from user x. flippedY
        // picks the sign of b and which box edge anchors the translation.
        if (this.rotation == 90) { // Landscape orientation
            matrix[0] = 0;
            matrix[1] = flippedY ? scaleY : -scaleY;
            matrix[2] = scaleX;
            matrix[3] = 0;
            matrix[4] = -scaleX * top / 100;
            matrix[5] = (flippedY ? -left : right) * scaleY / 100;
            boxWidth = (int) ((bottom - top) * scaleX + .5);
            boxHeight = (int) ((right - left) * scaleY + .5);
        } else if (this.rotation == 180) { // Reverse portrait orientation
            matrix[0] = -scaleX;
            matrix[1] = 0;
            matrix[2] = 0;
            matrix[3] = flippedY ? scaleY : -scaleY;
            matrix[4] = right * scaleX / 100;
            matrix[5] = (flippedY ? -top : bottom) * scaleY / 100;
            boxWidth = (int) ((right - left) * scaleX + .5);
            boxHeight = (int) ((bottom - top) * scaleY + .5);
        } else if (this.rotation == 270) { // Reverse landscape orientation
            matrix[0] = 0;
            matrix[1] = flippedY ? -scaleY : scaleY;
            matrix[2] = -scaleX;
            matrix[3] = 0;
            matrix[4] = bottom * scaleX / 100;
            matrix[5] = (flippedY ? right : -left) * scaleY / 100;
            boxWidth = (int) ((bottom - top) * scaleX + .5);
            boxHeight = (int) ((right - left) * scaleY + .5);
        } else { // Portrait orientation
            // Example: width = height = 72 gives scale 1. With box 0..61200 by 0..79200 and
            // flippedY, the matrix is (1,0,0,-1,0,792), boxWidth is 61200 and boxHeight 79200. So
            // (0,0) maps to (0,792), and device y grows downward.
            matrix[0] = scaleX;
            matrix[1] = 0;
            matrix[2] = 0;
            matrix[3] = flippedY ? -scaleY : scaleY;
            matrix[4] = -scaleX * left / 100;
            matrix[5] = (flippedY ? bottom : -top) * scaleY / 100;
            boxWidth = (int) ((right - left) * scaleX + .5);
            boxHeight = (int) ((bottom - top) * scaleY + .5);
        }

        // Keeps the untouched page transform; later concatMatrix calls change only matrix and
        // scaledMatrix.
        originalMatrix[0] = matrix[0];
        originalMatrix[1] = matrix[1];
        originalMatrix[2] = matrix[2];
        originalMatrix[3] = matrix[3];
        originalMatrix[4] = matrix[4];
        originalMatrix[5] = matrix[5];

        // Same rounding as in concatMatrix.
        if (matrix[0] >= 0)
            scaledMatrix[0] = (int) ((matrix[0] * 100) + .5);
        else
            scaledMatrix[0] = (int) ((matrix[0] * 100) - .5);
        if (matrix[1] >= 0)
            scaledMatrix[1] = (int) ((matrix[1] * 100) + .5);
        else
            scaledMatrix[1] = (int) ((matrix[1] * 100) - .5);
        if (matrix[2] >= 0)
            scaledMatrix[2] = (int) ((matrix[2] * 100) + .5);
        else
            scaledMatrix[2] = (int) ((matrix[2] * 100) - .5);
        if (matrix[3] >= 0)
            scaledMatrix[3] = (int) ((matrix[3] * 100) + .5);
        else
            scaledMatrix[3] = (int) ((matrix[3] * 100) - .5);
        scaledMatrix[4] = (int) (matrix[4] * 100);
        scaledMatrix[5] = (int) (matrix[5] * 100);

        /** Paint values */
        fillPaintSource = new GraySpace();
        strokePaintSource = new GraySpace();

        fillClip = new ColorValue();
        strokeClip = new ColorValue();

        fillPattern = null;
        strokePattern = null;

        flags = 0;

        fillAlpha = 1;
        strokeAlpha = 1;

        fillOverprint = false;
        strokeOverprint = false;

        // All four mask slots start empty.
        masks[3] = masks[2] = masks[1] = masks[0] = null;

        zoom = 100;

        dashArray = null;
        dashPhase = 0;

        // Line defaults: cap 1, join 0 and miter limit 10.
        lineCap = 1;
        lineJoin = 0;

        renderingIntent = 0;

        miterLimit = 10;

        suspended = false;

        softMask = null;
        softMaskAlpha = 0;

        /** Text values */
        textMatrix = new float[6];
        // The text matrix starts as identity.
        textMatrix[0] = 1;
        textMatrix[1] = 0;
        textMatrix[2] = 0;
        textMatrix[3] = 1;
        textMatrix[4] = 0;
        textMatrix[5] = 0;

        charSpacing = 0;
        wordSpacing = 0;
        // 1.0 here matches setHorizontalScale(100).
        horizontalScale = 1;
        leading = 0;
        rise = 0;
        renderMode = 0;

        /** Position values */
        path = new GraphicsPathState();
        currentX = 0;
        currentY = 0;
        textX = 0;
        textY = 0;

        /** Bounds values */
        bounds = new BoundingBox(0, 0, boxWidth / 100f, boxHeight / 100f);

        // A page-level state has no parent, so restoreParent returns it unchanged.
        parent = null;
    }
}
