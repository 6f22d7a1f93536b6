/*
 * Single-method callback a screen uses to report that its measurement changed.
 */
package com.tf.thinkdroid.show.animation;

public interface MeasureChangedListener2 {

  public abstract void onMeasureChanged();

}
