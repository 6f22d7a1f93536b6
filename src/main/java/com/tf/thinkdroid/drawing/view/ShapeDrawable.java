/*
 * Drawing contract for shape renderers: GroupDrawable sets a render context when creating each
 * renderer and a canceler before drawing it, then calls a draw overload, optionally with shape
 * bounds and alpha.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.imageutil.ImageOptions;

public interface ShapeDrawable {
    public abstract void setContext(RenderContext context);
    public abstract void setCanceler(ImageOptions canceler);
    public abstract void draw(Canvas canvas, Rect clipBounds, RectF size);
    public abstract void draw(Canvas canvas, Rect clipBounds, RectF size, float alpha);
    public abstract void draw(Canvas canvas, Rect clipBounds);
    public abstract void draw(Canvas canvas, Rect clipBounds, float alpha);
}
