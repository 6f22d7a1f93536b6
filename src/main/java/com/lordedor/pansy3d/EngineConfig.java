package com.lordedor.pansy3d;

/** Options of the engine's GL view. */
public class EngineConfig {
  public boolean translucent;
  public boolean enabled;
}
