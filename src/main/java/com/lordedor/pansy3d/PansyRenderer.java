package com.lordedor.pansy3d;

import com.lordedor.pansy3d.engine.PansyEngine;

/** What the slide show holds of the 3-D transitions: the engine it sets up and drives. */
public final class PansyRenderer {
  public PansyEngine engine;
}
