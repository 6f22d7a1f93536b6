/*
 * Holds the object being tracked and reports changes of it to one optional listener, using
 * equality so that setting an equal object is silent. Subclasses draw the tracking and may react
 * to touches, which this base ignores.
 */
package com.tf.thinkdroid.common.widget.track;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public abstract class TrackDrawable extends Drawable implements View.OnTouchListener {

  public Object target;
  public TrackChangeListener changeListener;

  private Object previousTarget;

  public void clear() {
    setTarget(null);
  }

  public final Object getTarget() {
    return target;
  }

  public void setTarget(Object newTarget) {
    previousTarget = target;

    // True when both targets are null or when equals reports a match. For example, A followed by
    // an equal copy of A sends no notification, while A followed by null does. previousTarget is
    // recorded even when nothing changes.
    boolean sameTarget = previousTarget != null ? newTarget != null ? newTarget.equals(previousTarget) : false : newTarget == null;

    if (!sameTarget) {
      target = newTarget;

      notifyChanged(previousTarget, newTarget);
    }
  }

  public void refresh() {}

  @Override
  public boolean onTouch(View view, MotionEvent e) {
    return false;
  }

  public void notifyChanged(Object oldTarget, Object newTarget) {
    // Copied to a local so the null check and the call use the same listener.
    final TrackChangeListener changeListener = this.changeListener;
    if (changeListener != null) {
      changeListener.onTrackChanged(oldTarget, newTarget);
    }
  }

}
