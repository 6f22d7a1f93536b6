package com.lordedor.pansy3d.engine.scene;

/** The eye of a scene; its position lives in the scene's render context. */
final class Camera {
  final Scene scene;

  Camera(Scene scene) {
    this.scene = scene;
  }
}
