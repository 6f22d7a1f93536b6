/*
 * Strokes lines and shapes in a chart line style by driving abstract drawing primitives that
 * subclasses implement. Each render call maps the size index to a line scale and the style to a
 * dash row, and sets the color. It then draws a fill pattern into its PatternCanvas for styles 6
 * to 8 and hands it to applyClip. Last, it sets the stroke and draws.
 */
package com.tf.cvchart.view.abs;

import java.awt.Shape;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class LineStyleRenderer {

    /**
     * Each row of a dash table is one size variant; getDashPattern picks row sizeIndex + 1, so
     * size index -1 gets the first row.
     */
    private static final float[] dotDash = {1, 1};
    private static final float[][] shortDashes = {
            {3, 3}, {3, 3}, {4, 8}, {6, 15}
    };
    private static final float[][] mediumDashes = {
            {18, 8}, {18, 8}, {18, 10}, {20, 12}
    };
    private static final float[][] dashDot = {
            {9, 3, 3, 3}, {9, 3, 3, 3}, {14, 5, 5, 5}, {22, 13, 6, 13}
    };
    private static final float[][] dashDotDot = {
            {9, 3, 3, 3, 3, 3}, {9, 3, 3, 3, 3, 3}, {14, 5, 5, 5, 5, 5}, {22, 13, 6, 13, 6, 13}
    };

    private PatternCanvas canvas;

    protected Object peer;

    /**
     * createCanvas is abstract and runs during this constructor, before any subclass field
     * initializers.
     */
    public LineStyleRenderer() {
        canvas = createCanvas();
    }

    protected abstract PatternCanvas createCanvas();

    /**
     * Styles 6, 7 and 8 fill the canvas with 0xFFFFFFFF, resize it with c, and only then read
     * width and height for the pixel loops; any other style passes null to applyClip, so no
     * pattern is used.
     */
    private void buildDashPattern(short lineStyle, int c) {
        PatternCanvas canvas = this.canvas;
        int x, y;

        switch (lineStyle) {

            case 6 :
                canvas.fill(0xFFFFFFFF);
                canvas.setSize(c);
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                for (y = 0; y < height; y++) {
                    // Even rows set x = 0, 4, 8 and so on; odd rows start at -2, so their pixels
                    // fall at 2, 6, 10 and the rows alternate.
                    x = ((y & 1) == 0) ? 0 : -2;
                    for (; x < width; x += 4) {
                        canvas.setPixel(x, y);
                    }
                }
                applyClip(canvas.buffer);
                break;
            case 7 :
                canvas.fill(0xFFFFFFFF);
                canvas.setSize(c);
                width = canvas.getWidth();
                height = canvas.getHeight();
                for (y = 0; y < height; y++) {
                    // Every second pixel, with odd rows shifted by one, giving a checkerboard.
                    x = ((y & 1) == 0) ? 0 : 1;
                    for (; x < width; x += 2) {
                        canvas.setPixel(x, y);
                    }
                }
                applyClip(canvas.buffer);
                break;
            case 8 :
                canvas.fill(0xFFFFFFFF);
                canvas.setSize(c);
                width = canvas.getWidth();
                height = canvas.getHeight();
                for (y = 0; y < height; y++) {
                    // Every fourth pixel, with odd rows shifted by two.
                    x = ((y & 1) == 0) ? 0 : 2;
                    for (; x < width; x += 4) {
                        canvas.setPixel(x, y);
                    }
                }
                applyClip(canvas.buffer);
                break;
            default:
                applyClip(null);
                break;
        }
    }

    /**
     * Styles 1 to 4 choose a dash table row by size, style 20 always gets dotDash, and any other
     * style returns null.
     */
    private static float[] getDashPattern(short ls, short sizeIndex) {
        float[] dashes = null;
        switch (ls) {
            default:
                break;
            case 2 :
                if (sizeIndex < shortDashes.length)
                    dashes = shortDashes[sizeIndex + 1];
                break;
            case 1 :
                if (sizeIndex < mediumDashes.length)
                    dashes = mediumDashes[sizeIndex + 1];
                break;
            case 3 :
                if (sizeIndex < dashDot.length)
                    dashes = dashDot[sizeIndex + 1];
                break;
            case 4 :
                if (sizeIndex < dashDotDot.length)
                    dashes = dashDotDot[sizeIndex + 1];
                break;
            case 20 :
                dashes = dotDash;
                break;
        }
        return dashes;
    }

    /**
     * Size -1 halves the width, 1 doubles it, 2 triples it, and any other size keeps 1.
     */
    protected float getLineScale(short size) {
        float lineScale = 1;
        switch (size) {
            case -1 :
                lineScale = 0.5f;
                break;
            case 1 :
                lineScale = 2;
                break;
            case 2 :
                lineScale = 3;
                break;
        }
        return lineScale;
    }

    protected abstract void drawSegment(double x1, double y1, double x2, double y2);

    /**
     * Zero-length segments are skipped as well as style 5, before any color or stroke is set.
     */
    public final void renderLine(double x1, double y1, double x2, double y2, short sizeIndex, short lineStyle, int lineColor) {
        // style 5 is an invisible line
        if ((lineStyle == 5) ||
                ((x1 == x2) && (y1 == y2))) {
            return;
        }
        float lineScale = getLineScale(sizeIndex);
        float[] dashes = getDashPattern(lineStyle, sizeIndex);

        // Color, pattern and stroke are all set before drawSegment, which draws with whatever
        // state they leave.
        setColor(lineColor);
        buildDashPattern(lineStyle, lineColor);
        setStroke(lineScale, dashes);
        drawSegment(x1, y1, x2, y2);
    }

    protected abstract void setStroke(float lineScale, float[] dashes);

    protected abstract void setColor(int argb);

    protected abstract void setPaint(Shape shape);

    /**
     * Unlike renderLine, an empty shape is not skipped; setPaint does the drawing after the stroke
     * is set.
     */
    public final void renderShape(Shape shape, short sizeIndex, short lineStyle, int lineColor) {
        if (lineStyle == 5) {
            return;
        }
        float lineScale = getLineScale(sizeIndex);
        float[] dashes = getDashPattern(lineStyle, sizeIndex);

        setColor(lineColor);
        buildDashPattern(lineStyle, lineColor);
        setStroke(lineScale, dashes);
        setPaint(shape);
    }

    protected abstract void applyClip(Object buffer);

    public abstract void setAntialias(boolean on);
}
