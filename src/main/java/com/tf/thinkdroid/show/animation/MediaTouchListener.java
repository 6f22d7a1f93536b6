/*
 * Consumes every touch on a media view. When the finger lifts during a running slide show, it
 * queues the shape for loading, which toggles its playback.
 */
package com.tf.thinkdroid.show.animation;

import android.view.MotionEvent;
import android.view.View;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.show.ShowActivity;

final class MediaTouchListener implements View.OnTouchListener {
  final SlideShowMediaController owner;
  public MediaTouchListener(SlideShowMediaController view, ShowActivity activity, IShape shape) {
    owner = view;
    this.activity = activity;
    this.shape = shape;
  }

  private ShowActivity activity;
  private IShape shape;

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Touches are consumed even when no show is running, so they never reach views underneath.
    if (!activity.isSlideShowRunning()) {
      return true;
    }
    switch (event.getAction()) {
      default:
        break;
      case MotionEvent.ACTION_UP:
        owner.queueMediaLoad(shape);
        break;
    }
    return true;
  }
}
