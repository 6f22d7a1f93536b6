/*
 * Drives RenderView scrolling from an Android Scroller by feeding it a delta each frame through
 * scrollDelta. Each start resets the scroller to an origin of 0,0, so scroller positions are
 * offsets from where the motion began. run reposts itself until the scroller finishes, the motion
 * is aborted, or the view is stuck at an edge on both axes. The end of the motion is marked with a
 * mode 3 call.
 */
package com.tf.thinkdroid.pdf.app;

import android.widget.Scroller;

public final class ScrollAnimator implements Runnable {
  
  /**
   * True when no motion is running. reset clears it, and abort or the final frame sets it.
   */
  boolean finished = true;
  private int lastX;
  private int lastY;
  /**
   * Passed to scrollDelta: 1 for the first moving frame, 2 for later frames, and 3 for the closing
   * call.
   */
  private int mode;
  private boolean aborted;
  private Scroller scroller;
  private RenderView renderView;
  
  public ScrollAnimator(RenderView renderView) {
    this.renderView = renderView;
    this.scroller = new Scroller(renderView.getContext());
  }
  
  private void reset() {
    // Aborting first removes any queued frame; aborted is then cleared for the new motion.
    this.abort();
    this.lastY = 0;
    this.lastX = 0;
    this.aborted = false;
    this.finished = false;
    this.mode = 1;
  }
  
  public final void startScroll(int dx, int dy, int duration) {
    this.reset();
    this.scroller.startScroll(this.lastX, this.lastY, dx, dy, duration);
    this.renderView.post(this);
  }
  
  public final void fling(int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
    this.reset();
    this.scroller.fling(this.lastX, this.lastY, velocityX, velocityY, minX, maxX, minY, maxY);
    // When an axis has only one finite bound, the scroller's end on that axis is forced to that
    // bound. Example: minX 0 with maxX Integer.MAX_VALUE ends the X motion at 0.
    if(minX != Integer.MIN_VALUE && maxX == Integer.MAX_VALUE) {
      this.scroller.setFinalX(minX);
    } else if(minX == Integer.MIN_VALUE && maxX != Integer.MAX_VALUE) {
      this.scroller.setFinalX(maxX);
    }

    if(minY != Integer.MIN_VALUE && maxY == Integer.MAX_VALUE) {
      this.scroller.setFinalY(minY);
    } else if(minY == Integer.MIN_VALUE && maxY != Integer.MAX_VALUE) {
      this.scroller.setFinalY(maxY);
    }

    this.renderView.post(this);
  }
  
  public final boolean isFinished() {
    return this.finished;
  }
  
  public final void abort() {
    this.aborted = true;
    this.finished = true;
    this.renderView.removeCallbacks(this);
    this.scroller.abortAnimation();
  }
  
  @Override
  public final void run() {
    if(!this.aborted) {
      if(this.scroller.computeScrollOffset()) {
        int currX = this.scroller.getCurrX();
        int currY = this.scroller.getCurrY();
        // A frame with no change calls nothing but still posts the next frame.
        if(currX != this.lastX || currY != this.lastY) {
          // The delta is last minus current, so the view gets the opposite sign of the scroller's
          // movement. Example: scroller x going from 0 to 30 gives dx = -30.
          int dx = this.lastX - currX;
          int dy = this.lastY - currY;
          boolean scrolled = this.renderView.scrollDelta(dx, dy, this.mode);
          this.lastX = currX;
          this.lastY = currY;
          if(this.mode == 1) {
            this.mode = 2;
          }

          if(!scrolled) {
            RenderState renderState = this.renderView.getRenderState();
            int maxX = renderState.renderer.getPageExtent().x - this.renderView.getViewWidth();
            int maxY = renderState.renderer.getPageExtent().y - this.renderView.getVisibleHeight();
            boolean atEdgeX = renderState.scrollPos.x == 0 || renderState.scrollPos.x == maxX;
            boolean atEdgeY = renderState.scrollPos.y == 0 || renderState.scrollPos.y == maxY;
            // Nothing moved and both axes are pinned at an edge: stop early.
            if(atEdgeX && atEdgeY) {
              this.abort();
              this.renderView.scrollDelta(0, 0, 3);
              return;
            }
          }
        }

        this.renderView.post(this);
      } else {
        // Once the scroller finishes, one last zero delta is sent in mode 3 and the animator is
        // marked finished.
        this.renderView.scrollDelta(0, 0, 3);
        this.finished = true;
      }
    }

  }
}
