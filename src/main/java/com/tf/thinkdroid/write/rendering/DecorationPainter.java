package com.tf.thinkdroid.write.rendering;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.tf.thinkdroid.write.viewer.TextRenderer;

import java.awt.Rectangle;

/**
 * Draws underlines: solid bars, dotted and dashed patterns, and waves, inside the given rectangle
 * (pixels).
 */
public final class DecorationPainter {

    private DecorationPainter() {
    }

    /** A solid underline filling the rectangle, in the decoration's colour. */
    public static void drawLine(TextRenderer gc, Rectangle rect, RenderState state) {
        int height = Math.max(1, rect.height);
        gc.canvas.drawRect(rect.x, rect.y, rect.x + rect.width, rect.y + height, gc.solidPaint(state.color));
    }

    /**
     * Dotted and dashed underlines: 5/6 dotted, 7/8 dashed, 9/10 dot-dash, 11/12 dot-dot-dash,
     * 13/14 long dashes; the even styles are the heavy variants (taller rectangle).
     */
    public static void drawPattern(TextRenderer gc, Rectangle rect, int color, int style) {
        float h = Math.max(1, rect.height);
        float[] intervals;
        switch (style) {
        case 5:
        case 6:
            intervals = new float[] { h, h };
            break;
        case 7:
        case 8:
            intervals = new float[] { 4 * h, 2 * h };
            break;
        case 9:
        case 10:
            intervals = new float[] { 4 * h, 2 * h, h, 2 * h };
            break;
        case 11:
        case 12:
            intervals = new float[] { 4 * h, 2 * h, h, 2 * h, h, 2 * h };
            break;
        default:
            intervals = new float[] { 8 * h, 3 * h };
            break;
        }
        Paint paint = gc.strokePaint(color, h);
        paint.setPathEffect(new DashPathEffect(intervals, 0));
        float y = rect.y + h / 2;
        gc.canvas.drawLine(rect.x, y, rect.x + rect.width, y, paint);
        paint.setPathEffect(null);
    }

    /**
     * A wavy underline: a zigzag of the given period drawn with a stroke of strokeWidth pixels,
     * swinging amplitude pixels down from the top of the rectangle.
     */
    public static void drawWave(TextRenderer gc, Rectangle rect, int color, float strokeWidth, float period,
            float amplitude) {
        if (rect.width <= 0 || period <= 0) {
            return;
        }
        Path path = new Path();
        float step = period / 2;
        float right = rect.x + rect.width;
        float x = rect.x;
        boolean down = true;
        path.moveTo(x, rect.y);
        while (x < right) {
            x = Math.min(right, x + step);
            path.lineTo(x, down ? rect.y + amplitude : rect.y);
            down = !down;
        }
        Paint paint = gc.strokePaint(color, strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        gc.canvas.drawPath(path, paint);
    }
}
