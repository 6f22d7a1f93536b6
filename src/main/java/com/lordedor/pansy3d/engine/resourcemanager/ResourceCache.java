package com.lordedor.pansy3d.engine.resourcemanager;

import android.content.Context;

import java.util.HashMap;

public final class ResourceCache {
  public Context                    context;

  public HashMap<String, ShaderProgram> textures = new HashMap<String, ShaderProgram>();

  /** Cached resources holding GL buffers, by key. */
  public HashMap<Object, CachedResource> entries = new HashMap<Object, CachedResource>();

  /** The engine's texture manager, for callers that reach textures through this cache. */
  public TextureManager textureLoader;

  public final TextureInfo createTexture(android.graphics.Bitmap bitmap) {
    return textureLoader.createTexture(bitmap);
  }

  public final void deleteTexture(TextureInfo info) {
    textureLoader.deleteTexture(info);
  }

  /**
   * Programs are cached under the texId string. The entry is stored before load and compile. If
   * either throws, the entry is dropped and this call returns null; the next call tries again. flags
   * is used only on first creation.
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
      textures.remove(String.valueOf(texId));
      shader = null;
    }
    return shader;
  }

  /**
   * The program of a vertex and a fragment shader, built on first use and cached. The two ids may
   * come in either order; an id not built in here falls back to the textured program.
   */
  public final ShaderProgram getProgram(int shaderA, int shaderB) {
    String key = Math.min(shaderA, shaderB) + ":" + Math.max(shaderA, shaderB);
    ShaderProgram shader = textures.get(key);
    if (shader == null) {
      int vertex = shaderB == ShaderProgram.VERTEX_SHADER ? shaderB : shaderA;
      int fragment = vertex == shaderA ? shaderB : shaderA;
      shader = new ShaderProgram(ShaderProgram.VERTEX_SHADER,
          fragment == ShaderProgram.COLOR_FRAGMENT ? fragment : ShaderProgram.FRAGMENT_SHADER);
      shader.compile();
      textures.put(key, shader);
    }
    return shader;
  }

  public final ShaderProgram createProgram(int vertexShader, int fragmentShader) {
    return getProgram(vertexShader, fragmentShader);
  }

  public final ShaderProgram loadProgram(int fragmentShader, int vertexShader) {
    return getProgram(vertexShader, fragmentShader);
  }

  public final ShaderProgram loadShader(int vertexShader, int fragmentShader) {
    return getProgram(vertexShader, fragmentShader);
  }
}
