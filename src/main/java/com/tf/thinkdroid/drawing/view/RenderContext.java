package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;

import com.tf.drawing.IShape;

/**
 * Draws the text of shapes for the viewer that owns the drawing; shape renderers hand it the
 * canvas already placed at the shape and the shape's size in pixels.
 */
public interface RenderContext {
    void drawText(Canvas canvas, IShape shape, int width, int height);
}
