package com.lordedor.pansy3d.engine.resourcemanager;

import android.opengl.GLES20;

import java.util.ArrayList;

final class TextureLoader {
  final TextureManager         manager;

  ArrayList pending;

  TextureLoader(TextureManager manager) {
    this.manager = manager;
    pending = new ArrayList<PendingTexture>();
  }

  /**
   * Uploads at most one entry per call, in queue order. Returns false only when the queue is
   * empty.
   */
  public final boolean loadFirst() {
    if (pending.isEmpty()) {
      return false;
    }

    // Generate a texture id
    GLES20.glGenTextures(1, manager.textureIds, 0);

    // Assign id to texture handle
    int assignedId = manager.textureIds[0];
    PendingTexture texToLoad = (PendingTexture) pending.get(0);
    texToLoad.info.textureId = assignedId;

    try {
      TextureManager.uploadBitmap(texToLoad.bitmap, texToLoad.info);
    } catch (RuntimeException e) {
      GLES20.glDeleteTextures(1, new int[] { assignedId }, 0);
      texToLoad.info.textureId = 0;
      pending.remove(0);
      throw e;
    }
 		if(texToLoad.recycleBitmap==true)
    		texToLoad.bitmap.recycle();
    // The entry is removed once its upload finishes. If the upload throws, its id is deleted and
    // the entry is dropped from the queue before the exception propagates.
    pending.remove(0);
    return true;
  }

}
