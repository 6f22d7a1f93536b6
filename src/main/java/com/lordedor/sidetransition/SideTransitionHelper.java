package com.lordedor.sidetransition;

import com.lordedor.pansy3d.PansyRenderer;
import com.lordedor.pansy3d.engine.model.ModelSlot;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.transitions.models.TransitionModelScene;

/** Starts a side transition: two slots, the thumbnails in the first and the slides in the second. */
public final class SideTransitionHelper {

  /**
   * Gives the current model its textures: the animation (thumbnail) pair to the first slot and to
   * the model itself, the slide pair to the second slot. Does nothing before the engine has a model.
   */
  public static void startTransition(PansyRenderer renderer, TextureInfo fromAnim, TextureInfo toAnim,
      TextureInfo fromSlide, TextureInfo toSlide) {
    if (renderer == null || renderer.engine == null) {
      return;
    }
    TransitionModelScene model = renderer.engine.getCurrentModel();
    if (model == null) {
      return;
    }
    ModelSlot[] slots = model.slots;
    if (slots != null && slots.length > 0 && slots[0] != null) {
      slots[0].setTextures(fromAnim, toAnim);
    }
    if (slots != null && slots.length > 1 && slots[1] != null) {
      slots[1].setTextures(fromSlide, toSlide);
    }
    model.fromTexture = fromAnim;
    model.toTexture = toAnim;
    model.texturesChanged = true;
  }
}
