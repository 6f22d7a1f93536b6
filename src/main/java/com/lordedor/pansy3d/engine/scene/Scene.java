/*
 * Base class for a renderable scene. It owns a render context and a camera, keeps the frame timer
 * passed to init, and forwards resize to the render context. onStart and update are empty hooks
 * for subclasses.
 */
package com.lordedor.pansy3d.engine.scene;

import android.content.Context;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.FrameTimer;

public class Scene {
  
  public FrameTimer engine;
  
  protected RenderContext renderContext;
  
  Camera camera;

  public Scene() {
    renderContext = new RenderContext();
    camera = new Camera(this);
  }

  public void init(Context context, FrameTimer engine, int width, int height, EngineResources resources) {
    this.engine = engine;
  }

  public void onStart() {}

  public void resize(int width, int height) {
    renderContext.setSize(width, height);
  }

  public void update(float dt) {}
}
