/*
 * Repositions an open comment popup against a fixed anchor rectangle. When run, it rebuilds the
 * visible page area from the content layout and the overlay's first child. It then asks the
 * manager for a position and writes that position into the popup's top and left margins. It does
 * nothing if the overlay or the visible area is missing.
 */
package com.tf.thinkdroid.show.comment;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class CommentUIManager$2 implements Runnable {
  final CommentUIManager outer;
  final RectF anchorRect;

  CommentUIManager$2(CommentUIManager outer, RectF anchorRect) {
    this.outer = outer;
    this.anchorRect = anchorRect;
  }

  @Override
  public final void run() {
    FrameLayout overlay = outer.getOverlayLayout();
    if (overlay != null) {
      RectF visibleRect = CommentUIManager.getVisibleRect(
          outer.getContentLayout(), overlay.getChildAt(0));
      if (visibleRect != null) {

        Point position = outer.computeCommentPosition(
            visibleRect, this.anchorRect);
        LinearLayout commentLayout = outer.container;
        ViewGroup.MarginLayoutParams layoutParams = 
                (ViewGroup.MarginLayoutParams) commentLayout.getLayoutParams();
        // Margins always go on the manager's own params object, even if the container currently
        // holds different params.
        if (layoutParams != outer.containerParams) {
          layoutParams = outer.containerParams;
        }
        layoutParams.setMargins(position.x, position.y, 0, 0);
        commentLayout.setLayoutParams(layoutParams);
      }
    }
  }
}
