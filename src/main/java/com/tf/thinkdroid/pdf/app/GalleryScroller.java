/*
 * Animates the gallery's scroll offset with an Android Scroller, posting itself to the view once
 * per frame until the motion ends. scrollBy and flingBy stop any earlier motion, start the
 * scroller from the current offset and post the first frame. Each run moves the view by the gap
 * between the scroller and the offset. When the motion ends, it snaps to a page.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Point;
import android.widget.Scroller;

final class GalleryScroller implements Runnable {
  
  Scroller scroller;
  private Point origin;
  private boolean pendingAnimate;
  final GalleryView view;
  
  public GalleryScroller(GalleryView view) {
    this.view = view;
    this.origin = new Point();
    this.scroller = new Scroller(view.getContext());
  }
  
  private void setOrigin(boolean animate) {
    this.stop();
    // pendingAnimate is passed to scrollToPage later, when a centered gallery snaps.
    this.origin.x = this.view.scrollOffset.x;
    this.origin.y = this.view.scrollOffset.y;
    this.pendingAnimate = animate;
  }
  
  public final void stop() {
    this.view.removeCallbacks(this);
    this.scroller.forceFinished(true);
  }
  
  public final void scrollBy(int dx, int dy, boolean animate) {
    // A zero distance starts nothing, so no frame is posted.
    if(dx != 0 || dy != 0) {
      this.setOrigin(animate);
      this.scroller.startScroll(this.view.scrollOffset.x, this.view.scrollOffset.y, dx, dy);
      this.view.post(this);
    }

  }
  
  public final void flingBy(int velocityX, int velocityY, boolean animate) {
    if(velocityX != 0 || velocityY != 0) {
      this.setOrigin(true);
      int overshootX;
      // When snapping, the fling may run past either end of the scrolling axis by defaultSpeed.
      // run then scrolls back to the first or last page.
      if(this.view.snapping && this.view.horizontal) {
        overshootX = GalleryView.defaultSpeed;
      } else {
        overshootX = 0;
      }

      int overshootY;
      if(this.view.snapping && !this.view.horizontal) {
        overshootY = GalleryView.defaultSpeed;
      } else {
        overshootY = 0;
      }

      this.scroller.fling(this.view.scrollOffset.x, this.view.scrollOffset.y, velocityX, velocityY,
          -overshootX, this.view.getMaxScrollX() + overshootX,
          -overshootY, this.view.getMaxScrollY() + overshootY);
      this.view.post(this);
    }

  }
  
  @Override
  public final void run() {
    boolean done = true;
    if(this.scroller.computeScrollOffset()) {
      int dx = this.scroller.getCurrX() - this.view.scrollOffset.x;
      int dy = this.scroller.getCurrY() - this.view.scrollOffset.y;
      // Frames continue while the view moves, or while it stands still but the scroller has not
      // yet reached its final position.
      if(!this.view.scrollBy(dx, dy, GalleryView.MODE_PAGE)) {
        if(this.view.scrollOffset.x != this.scroller.getFinalX() || this.view.scrollOffset.y != this.scroller.getFinalY()) {
          done = false;
        }
      } else {
        done = false;
      }
    }

    if(done) {
      if(this.view.centered) {
        this.view.scrollToPage(this.view.getCurrentPage(), false, this.pendingAnimate);
      } else if(this.view.horizontal && this.view.scrollOffset.x < 0 || !this.view.horizontal && this.view.scrollOffset.y < 0) {
        this.view.scrollToPage(0, false, false);
      } else if(this.view.horizontal && this.view.scrollOffset.x > this.view.getMaxScrollX()
          || !this.view.horizontal && this.view.scrollOffset.y > this.view.getMaxScrollY()) {
        this.view.scrollToPage(this.view.renderView.getNumPages() - 1, false, false);
      }
    } else {
      this.view.post(this);
    }

  }
}
