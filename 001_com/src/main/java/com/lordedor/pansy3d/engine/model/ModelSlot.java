package com.lordedor.pansy3d.engine.model;

import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;

/** One part of a multi-slot transition: its effect, its two textures and the model playing it. */
public class ModelSlot {
  public int effectType;
  public int effectIndex;
  public TextureInfo paramA;
  public TextureInfo paramB;
  public SceneModel model;
  public boolean pendingSetup;
}
