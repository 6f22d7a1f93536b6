package com.lordedor.pansy3d.engine.common;

/** Frames counted since lastTime; fps holds the count of the last full second. */
public final class FpsCounter {
  public int fps;
  public int frameCount;
  public long lastTime;
}
