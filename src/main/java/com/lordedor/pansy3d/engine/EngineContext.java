package com.lordedor.pansy3d.engine;

import com.lordedor.pansy3d.engine.resourcemanager.ResourceCache;
import com.lordedor.pansy3d.engine.resourcemanager.ResourceFactory;

/** The shared resources under the names some models use: meshes and shaders. */
public final class EngineContext {
  public final ResourceFactory meshes;
  public final ResourceCache shaders;

  public EngineContext(EngineResources resources) {
    this.meshes = resources.resourceFactory;
    this.shaders = resources.textureManager;
  }
}
