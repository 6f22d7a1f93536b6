/*
 * Scroll view owned by an Actionbar: every layout and every scroll passes the current X offset to
 * the actionbar's updateMoreButtons, and after each layout the title width is re-synced once,
 * during the next draw.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.Canvas;

final class ActionbarScrollView extends TFScrollView {
	final Actionbar actionbar;
	boolean pendingSync;

  public ActionbarScrollView(Actionbar act, Context context) {
    super(context);
    this.actionbar = act;
    pendingSync = true;
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {
    // Stays set, retrying on each draw, until the title text is non-null; the width passed adds
    // the actionbar's splitItemsWidth to this view's own width.
    if (pendingSync) {
      if (actionbar.titleText.getText() != null) {
        actionbar.updateTitleWidth(getWidth() + actionbar.splitItemsWidth);
        invalidate();
        pendingSync = false;
      }
    }
    super.dispatchDraw(canvas);
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top,
                                int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (changed) {
      scrollTo(0, 0);
    }
    actionbar.updateMoreButtons(getScrollX());
    pendingSync = true;
  }

  @Override
  protected final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    this.actionbar.updateMoreButtons(scrollX);
  }
}
