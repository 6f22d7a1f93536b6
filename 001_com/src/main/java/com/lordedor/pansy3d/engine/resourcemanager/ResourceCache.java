package com.lordedor.pansy3d.engine.resourcemanager;

import android.content.Context;

import java.util.HashMap;

public final class ResourceCache {
  public Context                    context;

  public HashMap<String, ShaderProgram> textures = new HashMap<String, ShaderProgram>();

  /**
   * Programs are cached under the texId string. The entry is stored before load and compile. If
   * either throws, this call returns null, but the next call returns the cached program. flags is
   * used only on first creation.
   */
  public final ShaderProgram getTexture(int texId, int flags) {
    ShaderProgram shader = null;
    try {
      shader = textures.get(String.valueOf(texId));

      if (shader == null) {
        shader = new ShaderProgram();
        textures.put(String.valueOf(texId), shader);

        shader.load(context, texId, flags);
        shader.compile();
      }
    } catch (Exception e) {
      shader = null;
    }
    return shader;
  }
}
