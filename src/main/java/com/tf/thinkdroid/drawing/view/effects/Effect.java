package com.tf.thinkdroid.drawing.view.effects;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.drawing.IShape;

/**
 * Interface for all the effects
 */
public interface Effect {
    /**
     * Draw shape
     * @param canvas The canvas to draw
     * @param shape the shape being drawn
     */
    void draw(Canvas canvas, IShape shape, Rect bounds, RectF localBounds, float scale);
}
