package com.lordedor.pansy3d.engine.model;

/** Told when a transition model has played to its end or was stopped before it. */
public abstract class RenderState {
  public abstract void onComplete();

  public abstract void onAbort();
}
