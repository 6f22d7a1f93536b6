package com.lordedor.pansy3d.engine;

/**
 * Frame clock of the engine. While paused is set the render thread asks the view for frames
 * without pause (a transition is playing); otherwise it only polls.
 */
public final class FrameTimer {
  public long lastTime;
  public boolean paused;
  public Thread renderThread;

  /** A transition started: frames are requested continuously. */
  public final void startRendering() {
    paused = true;
  }

  /** The transition ended: back to polling. */
  public final void stopRendering() {
    paused = false;
  }
}
