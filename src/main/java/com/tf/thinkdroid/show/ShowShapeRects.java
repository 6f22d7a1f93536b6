/*
 * Turns a shape's bounds, measured in twips, into a pixel RectF at a given zoom, and widens
 * rectangles that are too thin or too short. getShapeBounds chains computeShapeRect and
 * ensureMinSize with a fixed minimum of 10 in both directions. computeShapeRect fills the caller's
 * RectF, or a new one when it is passed null.
 */
package com.tf.thinkdroid.show;

import android.content.Context;
import android.graphics.RectF;

import com.tf.drawing.Bounds;
import com.tf.drawing.IShape;
import com.tf.drawing.Positionable;

import java.awt.Rectangle;

public final class ShowShapeRects {
    
    /**
     * Get Shape bound.
     * @param view
     * @param shape
     * @param rect
     * @param zoom
     * @param insetFactor
     * @param insetFactor2
     * @return
     */
    public static RectF getShapeBounds(Context view, IShape shape, RectF rect, float zoom, float insetFactor, float insetFactor2) {
        // Passing a RectF reuses it and passing null allocates one. The view and both inset
        // factors are not read.
        final RectF bounds = computeShapeRect(shape, rect, zoom);
        final float zoomOffset = 10;
        ensureMinSize(bounds, zoomOffset, zoomOffset);
        
        return bounds;
    }

    /**
     * Compute Shape rect.
     * @param shape
     * @param result
     * @param zoom
     * @return
     */
    public static RectF computeShapeRect(IShape shape, RectF result, float zoom) {
        float left = 0, top = 0, right = 0, bottom = 0;
        
        // One twip in pixels, scaled by zoom. Multiplying any twip coordinate by it gives screen
        // pixels at that zoom.
        float buf = ShowUnits.toPixels(1) * zoom;
        
        Bounds bounds = shape.getBounds();
        // Bounds that can give a rectangle are used directly. Otherwise a 1440 by 1440 twip square
        // at the origin is used instead.
        if (bounds instanceof Positionable) {
            Rectangle r = ((Positionable)bounds).getRectangle(shape);
            left   = r.x      * buf;
            top    = r.y      * buf;
            // Right and bottom are built from the origin plus the size, so width and height never
            // go negative if the size is non-negative.
            right  = r.width  * buf + left;
            bottom = r.height * buf + top;
       } else {
           left   = 0;
           top    = 0;
           right  = 2 * 720   * buf;
           bottom = 2 * 720 * buf;
        }
        
        if (result == null) {
            result = new RectF();
        }
        
        result.set(left, top, right, bottom);
        
        return result;
    }

    /**
     * Ensure min size.
     * @param result
     * @param minWidth
     * @param minHeight
     */
    public static void ensureMinSize(RectF result, float minWidth, float minHeight) {
        
        float _minWidth = minWidth;
        
        float left = result.left;
        float right = result.right;
        
        // A short side is grown evenly about its centre. For example, left 4 and right 6 with a
        // minimum of 10 give a centre of 5, so the result is 0 to 10.
        if (right - left < _minWidth) {
            float center = 0.5f * (left + right);
            float delta = 0.5f * minWidth;
            result.left  = center - delta;
            result.right = center + delta;
        }
        
        float top = result.top;
        float bottom = result.bottom;
        // Height is checked on its own, so a rectangle can be widened, made taller, both or
        // neither.
        if (bottom - top < minHeight) {
            float center = 0.5f * (top + bottom);
            float delta = 0.5f * minHeight;
            result.top    = center - delta;
            result.bottom = center + delta;
        }
    }
}
