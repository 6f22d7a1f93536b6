package com.lordedor.pansy3d.engine.model;

import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;

/** One part of a multi-slot transition: its effect, its two textures and the model playing it. */
public class ModelSlot {
  /** the transition effect of this slot */
  public int type;
  /** passed to the slot's model as its direction */
  public int param;
  public TextureInfo fromTexture;
  public TextureInfo toTexture;
  public SceneModel model;
  public boolean pendingSetup;

  /** The two textures, handed to the slot's model before its next update. */
  public void setTextures(TextureInfo from, TextureInfo to) {
    this.fromTexture = from;
    this.toTexture = to;
    this.pendingSetup = true;
  }
}
