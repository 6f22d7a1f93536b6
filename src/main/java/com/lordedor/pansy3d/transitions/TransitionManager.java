/*
 * Holds the transition scene being played and the active scene, and advances the active scene once
 * per frame through updateScene. updateScene logs any exception rather than letting it end the
 * frame. beginTransition makes the current transition the active scene, and updateScene does
 * nothing until then.
 */
package com.lordedor.pansy3d.transitions;

import com.lordedor.pansy3d.engine.scene.Scene;
import com.lordedor.pansy3d.transitions.models.TransitionModelScene;
import com.tf.base.TFLog;

public final class TransitionManager {
  public TransitionModelScene currentTransition;
  public Scene[]              scenes;
  public Scene activeScene;
  public int width, height;

  /** The transition scene being played (null before the surface exists). */
  public final TransitionModelScene getActiveModel() {
    return currentTransition;
  }

  public TransitionManager() {
    // Three scene slots, all null until callers fill them.
    scenes = new Scene[3];
  }

  public final void updateScene(float dt) {
    try {

      if (activeScene != null) {
        activeScene.update(dt);
      }
    } catch (Exception e) {
      TFLog.d(TFLog.Category.d, e.getMessage(), e);
    }
  }

  public final TransitionModelScene beginTransition() {
   			// If currentTransition is null, the active scene becomes null and updates stop.
   			activeScene = currentTransition;
   			return currentTransition;
  }

}
