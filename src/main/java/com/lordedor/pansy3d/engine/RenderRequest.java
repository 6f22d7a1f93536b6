package com.lordedor.pansy3d.engine;

/** Set by the render thread when a queued texture should be loaded on the next frame. */
final class RenderRequest {
  final PansyEngine engine;
  volatile boolean pending;

  RenderRequest(PansyEngine engine) {
    this.engine = engine;
  }
}
