package com.lordedor.sidetransition;

/** Told by the engine when its GL surface exists, that is when transitions can be played. */
public abstract class SideTransition {
  public void onSurfaceCreated() {
    onReady();
  }

  public abstract void onReady();
}
