package com.lordedor.pansy3d;

/**
 * The application's scene drawn with the transitions: told each frame the z translation of the
 * current transition model, and updated with the frame time.
 */
public class PansyScene {
  protected float translation;

  public void setTranslation(float translation) {
    this.translation = translation;
  }

  /** Returns whether the scene changed. */
  public boolean update(float currentTime) {
    return false;
  }
}
