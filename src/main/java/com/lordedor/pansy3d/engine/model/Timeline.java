package com.lordedor.pansy3d.engine.model;

import com.lordedor.pansy3d.engine.smooth.Easing;

/**
 * The clock of one transition: it runs from 0 to 1 over the duration given to start. State 0 is
 * before the start (only the first page shows), 1 while running, 2 once finished (only the
 * second page shows).
 */
public final class Timeline {
  public float value;
  float duration;
  float time;
  int state;
  boolean reversed;
  boolean running;
  /** whether a step has run since the start */
  boolean stepped;

  public final void start(float duration, boolean reversed) {
    this.duration = duration;
    this.reversed = reversed;
    this.time = 0;
    this.value = 0;
    this.state = 1;
    this.running = true;
    this.stepped = false;
  }

  /** Advances by dt seconds; returns true on the step that reaches the end. */
  public final boolean advance(float dt) {
    if (!running) {
      return false;
    }
    // the first step only starts the clock: the frame time before it passed before the start
    if (!stepped) {
      stepped = true;
      dt = 0;
    }
    time += dt;
    value = duration <= 0 ? 1f : Math.min(1f, time / duration);
    if (value >= 1f) {
      running = false;
      state = 2;
      return true;
    }
    return false;
  }

  public final void stop() {
    running = false;
  }

  public final void release() {
    stop();
  }

  public final void finish() {
    time = duration;
    value = 1f;
    state = 2;
    running = false;
  }

  public final void reset() {
    time = 0;
    value = 0;
    state = 0;
    running = false;
  }

  public final boolean isRunning() {
    return running;
  }

  public final float getRawValue() {
    return value;
  }

  public final float value() {
    return value;
  }

  public final float getValue() {
    return value;
  }

  public final float getRatio() {
    return value;
  }

  public final float getProgress() {
    return value;
  }

  public final float getEasedRatio() {
    return Easing.ease(value);
  }

  public final float getTime() {
    return time;
  }

  public final int getState() {
    return state;
  }

  public final int getLayer() {
    return state;
  }

  public final int getStage() {
    return state;
  }

  public final boolean isReverse() {
    return reversed;
  }

  public final boolean isReversed() {
    return reversed;
  }
}
