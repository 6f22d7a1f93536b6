/*
 * Turns gestures on the gallery into scrolling. A touch stops any running fling, a drag scrolls
 * the view directly, and a fling starts a scroller animation only when the view is animated. Tap,
 * double-tap and press callbacks consume their events without acting on them.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
  
  final GalleryView view;
  
  GalleryGestureListener(GalleryView view) {
    this.view = view;
  }
  
  GalleryGestureListener(GalleryView view, byte unused) {
    this(view);
  }
  
  @Override
  public final boolean onDoubleTap(MotionEvent event) {
    return true;
  }
  
  @Override
  public final boolean onDoubleTapEvent(MotionEvent event) {
    return true;
  }
  
  @Override
  public final boolean onDown(MotionEvent event) {
    // Stopping here makes a touch halt a fling in progress.
    this.view.scroller.stop();
    return true;
  }
  
  @Override
  public final boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
    if(this.view.animated) {
      // Velocities are negated because the scroll offset moves opposite to the finger.
      this.view.scroller.flingBy((int)(-velocityX), (int)(-velocityY), true);
    }

    return true;
  }
  
  @Override
  public final void onLongPress(MotionEvent event) {}
  
  @Override
  public final boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
    this.view.scrollBy((int)distanceX, (int)distanceY, GalleryView.MODE_EDGE);
    return true;
  }
  
  @Override
  public final void onShowPress(MotionEvent event) {}
  
  @Override
  public final boolean onSingleTapConfirmed(MotionEvent event) {
    return true;
  }
  
  @Override
  public final boolean onSingleTapUp(MotionEvent event) {
    return true;
  }
}
