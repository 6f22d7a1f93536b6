/*
 * Paints one comment button inside given bounds: a rounded box with a cut bottom-right corner
 * filled in the author's background color, a stroked outline with a folded-corner triangle, and
 * the button text. Dimensions and colors are read from CommentDimens.resources when the renderer
 * is constructed. One Paint, Path and scratch RectF are created on first use and reused by later
 * calls, and the Paint's color, style, stroke width and text size are put back before drawComment
 * returns.
 */
package com.tf.thinkdroid.show.comment;

import com.tf.thinkdroid.amlite.R;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowCommentStyle;

/**
 * Renders comment.
 */
public final class CommentRenderer {

    private Paint paint;
    private Path path;
    /**
     * Scratch rectangle for the corner arcs, separate from the bounds parameter of drawComment.
     */
    private RectF bounds;

    /**
     * Used as the side of each corner's arc oval, so the visible corner radius is half this value;
     * a value of 8 gives 4-unit corners.
     */
    private final float cornerRadius = CommentDimens.resources.getDimension(R.dimen.show_comment_btn_corner_radius);
    private final float tailSize = CommentDimens.resources.getDimension(R.dimen.show_comment_btn_folded_corner_size);
    private final float strokeWidth = CommentDimens.resources.getDimension(R.dimen.show_comment_btn_border_width);
    private final float selectedStrokeWidth = CommentDimens.resources.getDimension(R.dimen.show_comment_btn_selection_width);
    private final int selectedStrokeColor = CommentDimens.resources.getColor(R.color.show_comment_btn_selection_color);
    private final float textSize = CommentDimens.getCommentMargin();
    private final int textColor = CommentDimens.resources.getColor(R.color.show_comment_btn_text_color);

    public final boolean drawComment(Canvas canvas, ShowComment comment, RectF bounds) {
        if (this.paint == null) {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        Paint paint = this.paint;
        final int oldColor = paint.getColor();
        final Paint.Style oldStyle = paint.getStyle();
        final float oldStrokeWidth = paint.getStrokeWidth();
        final float oldTextSize = paint.getTextSize();

        // Fill and border colors are picked per author through the comment's author id.
        final ShowCommentStyle commentStyle = ShowCommentStyle.fromIndex(comment.getAuthorId());

        if (this.path == null) this.path = new Path();
        this.path.reset();

        // rounded box with a cut-off bottom right corner
        Path path = this.path;
        if (this.bounds == null) this.bounds = new RectF();
        RectF tempRect = this.bounds;
        float radius = this.cornerRadius;
        float tail = this.tailSize;
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;

        // The first arcTo on an empty path moves to the arc's start instead of drawing a line, so
        // the outline begins at the top-left corner.
        tempRect.set(left, top, left + radius, top + radius);
        path.arcTo(tempRect, 180, 90);
        path.lineTo(right - radius, top);
        tempRect.set(right - radius, top, right, top + radius);
        path.arcTo(tempRect, 270, 90);
        // The diagonal from (right, bottom - tail) to (right - tail, bottom) cuts off the corner
        // that the fold covers.
        path.lineTo(right, bottom - tail);
        path.lineTo(right - tail, bottom);
        path.lineTo(left + radius, bottom);
        tempRect.set(left, bottom - radius, left + radius, bottom);
        path.arcTo(tempRect, 90, 90);
        path.close();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(commentStyle.getBackgroundColor());
        canvas.drawPath(path, paint);

        // folded corner
        path.moveTo(bounds.right - this.tailSize, bounds.bottom);
        // The moveTo above starts a new subpath without a reset, so the stroke below traces both
        // the box outline and these two fold edges, which with the diagonal form the folded
        // triangle.
        path.lineTo(bounds.right - this.tailSize, bounds.bottom - this.tailSize);
        path.lineTo(bounds.right, bounds.bottom - this.tailSize);
        if (comment.isSelected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(selectedStrokeColor);
            paint.setStrokeWidth(selectedStrokeWidth);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(commentStyle.getBorderColor());
            paint.setStrokeWidth(strokeWidth);
        }
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        String text = comment.getButtonText();

        Paint textPaint = CommentBounds.getPaint();
        final Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        final float padding = CommentDimens.getCommentTextPadding();
        final float x = bounds.left + padding;
        // textBounds.top is negative above the baseline, so its absolute value puts the text top
        // padding below the box top; with top 100, padding 4 and textBounds.top -12 the baseline
        // is at 116.
        final float y = padding + bounds.top + Math.abs(textBounds.top);
        final PointF point = new PointF();
        point.set(x, y);
        canvas.drawText(text, point.x, point.y, paint);

        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldStrokeWidth);
        paint.setTextSize(oldTextSize);

        return true;
    }
}
