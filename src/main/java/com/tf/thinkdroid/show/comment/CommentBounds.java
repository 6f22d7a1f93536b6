/*
 * Computes the on-screen rectangle of a comment's button. The top-left corner is the comment's
 * anchor scaled by the zoom rate and converted to pixels. The width is the measured button text
 * plus padding on both sides, and the height is the text's bounds plus the same padding twice. One
 * lazily created Paint is shared by every measurement.
 */
package com.tf.thinkdroid.show.comment;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.show.doc.ShowComment;
import com.tf.thinkdroid.show.ShowUnits;

import java.awt.Point;

public final class CommentBounds
{
  /**
   * Created on the first getPaint call and reused by every later call, so all measurements use the
   * same text settings.
   */
  private static Paint paint;

  static Paint getPaint()
  {
    if (paint == null) {
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);

      // the button's text size (show_comment_btn_text_size), as CommentRenderer draws it
      paint.setTextSize(CommentDimens.getCommentMargin());
    }

    return paint;
  }

  /**
   * Example: an anchor scaled to pixel (200, 100) with text 30 wide and 10 high and padding 4
   * gives (200, 100)-(238, 118). A non-null bounds argument is filled and returned, and null gets
   * a new RectF.
   */
  public static RectF getCommentBounds(ShowComment comment, RectF bounds, float zoomRate)
  {
    Point anchor = comment.anchor;

    String text = comment.getButtonText();
    Paint paint = getPaint();

    Rect textBounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), textBounds);

    float textWidth = paint.measureText(text);
    // the button's padding (show_comment_btn_padding), as CommentRenderer insets its text
    float margin = CommentDimens.getCommentTextPadding();
    float left = ShowUnits.toPixels((float) (anchor.getX() * zoomRate));
    float top = ShowUnits.toPixels((float) (anchor.getY() * zoomRate));
    float textHeight = textBounds.height();
    float right = textWidth + left + margin * 2.0F;
    float bottom = margin * 2.0F + (textHeight + top);

    RectF result = bounds;

    if (bounds == null) {
      result = new RectF();
    }

    result.set(left, top, right, bottom);
    return result;
  }
}
