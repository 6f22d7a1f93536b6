/*
 * Drawable that fills a rounded rectangle with fillColor and then strokes its edge with
 * strokeColor. The shape is built only in setBounds, so draw paints an empty path until bounds are
 * set, while colors changed later apply on the next draw without rebuilding the path. Stroke width
 * and corner radius are read from CommentDimens.resources at construction.
 */
package com.tf.thinkdroid.show.comment;

import com.tf.thinkdroid.amlite.R;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A {@code Drawable} that can draw a rounded rectangle(with a stroke).
 */
final class RoundRectDrawable extends Drawable {

    private Path path = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Both colors are 0, fully transparent, until their setters run.
     */
    private int fillColor;
    private int strokeColor;

    private final float strokeWidth = CommentDimens.resources.getDimension(R.dimen.show_comment_content_bg_border_width);
    private final float cornerRadius = CommentDimens.resources.getDimension(R.dimen.show_comment_content_bg_corner_radius);

    final void setStrokeColor(final int strokeColor) {
        this.strokeColor = strokeColor;
    }

    final void setFillColor(final int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public final void draw(final Canvas canvas) {
        final Path path = this.path;
        final Paint paint = this.paint;
        final int oldColor = paint.getColor();
        final Paint.Style oldStyle = paint.getStyle();
        final float oldStrokeWidth = paint.getStrokeWidth();

        // Fill goes first so the stroke is painted over the shape's edge.
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);

        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldStrokeWidth);
    }

    @Override
    public final int getOpacity() {
        // Translucent because the area outside the rounded corners is left uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(final int alpha) {
    }

    @Override
    public final void setBounds(final int left, final int top, final int right, final int bottom) {
        super.setBounds(left, top, right, bottom);
        final Path path = this.path;
        path.reset();

        // keep the stroke inside the bounds
        final RectF rect = new RectF(copyBounds());
        // A stroke is centered on its path, so insetting by half its width keeps it inside: width
        // 2 with bounds 0..100 puts the path at 1..99.
        rect.left += strokeWidth / 2f;
        rect.right -= strokeWidth / 2f;
        rect.top += strokeWidth / 2f;
        rect.bottom -= strokeWidth / 2f;
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
    }

    @Override
    public final void setColorFilter(final ColorFilter cf) {
    }
}
