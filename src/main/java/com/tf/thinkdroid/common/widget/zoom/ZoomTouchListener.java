/*
 * Turns touches on the source view into the long-press, drag and release steps of
 * OneFingerZoomControls. A press records the anchor and schedules the popup. A move feeds
 * handleDrag while the popup shows; otherwise, once past the touch slop, it cancels the long
 * press. A release cancels any pending long press, commits the last drag and starts the fade-out.
 */
package com.tf.thinkdroid.common.widget.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class ZoomTouchListener
  implements View.OnTouchListener
{
  /**
   * Squared so the distance test needs no square root; a slop of 8 px gives 64.
   */
  private final int touchSlopSquared;
  private final OneFingerZoomControls owner;

  ZoomTouchListener(OneFingerZoomControls owner, Context context)
  {
    this.owner = owner;
    int touchSlop;
    // Without a context the unscaled default slop is used.
    if (context == null) {
      touchSlop = 
        ViewConfiguration.getTouchSlop();
    } else {
      ViewConfiguration configuration = 
        ViewConfiguration.get(context);
      touchSlop = 
        configuration.getScaledTouchSlop();
    }
    touchSlopSquared = (touchSlop * touchSlop);
  }

  public final boolean onTouch(View view, MotionEvent me)
  {
    // ACTION_DOWN records the raw anchor and schedules the popup after the long-press
    // timeout.
    if (me.getAction() == MotionEvent.ACTION_DOWN) {
      owner.anchorX = ((int)me.getRawX());
      owner.anchorY = ((int)me.getRawY());
      owner.handler.postDelayed(
        this.owner.longPressRunnable, 
        ViewConfiguration.getLongPressTimeout());
    } else if (me.getAction() == MotionEvent.ACTION_UP) {
      owner.handler.removeCallbacks(this.owner.longPressRunnable);
      // Commits only if the popup opened; the fade is requested either way but does nothing while
      // the popup is hidden.
      if (owner.popup.isShowing()) {
        owner.handleDrag((int)me.getRawX(), (int)me.getRawY(), true);
      }
      owner.fadeOutControls();
      if ((owner.showMenuButton) 
        && (owner.isPointInMenuButton((int)me.getX(), (int)me.getY()))) {
        owner.onTouchEnd();
        owner.dismissControls();
      }
    } else if (me.getAction() == MotionEvent.ACTION_MOVE) {
      if (owner.popup.isShowing()) {
        // Passes on handleDrag's result, so a drag out of the column leaves the move to the view.
        return owner.handleDrag((int)me.getRawX(), (int)me.getRawY(), false);
      }
      // Example: anchor (100,100) and a move to (105,106) give 25+36=61, still within a slop of
      // 64.
      int vectorX = (int)(this.owner.anchorX - me.getRawX());
      int vectorY = (int)(owner.anchorY - me.getRawY());
      // Moving beyond the touch slop cancels the pending long press.
      if (vectorX * vectorX + vectorY * vectorY > touchSlopSquared) {
        owner.handler.removeCallbacks(owner.longPressRunnable);
        this.owner.dismissControls();
        return false;
      }
    }
    // Other actions, and moves within the slop, are consumed.
    return true;
  }
}
