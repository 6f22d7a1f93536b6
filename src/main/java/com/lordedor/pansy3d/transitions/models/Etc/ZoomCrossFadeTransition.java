/*
 * Zooms and cross-fades between two full-screen textures. update turns progress into quad scales
 * for flag byte 9 or 10, and when bit 0x4000000 is set it bends the incoming quad's scale through
 * an overshoot. draw then blends the incoming texture at alpha progress over the outgoing one at 1
 * - progress, with depth testing off during both draws. init creates the quads and updateSize or
 * resize caches the page size, so both must have run before update gives useful scales.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.engine.smooth.Easing;

public final class ZoomCrossFadeTransition extends SceneModel {
  /**
   * Quad 0 carries the outgoing texture and quad 1 the incoming one; both sit at z = -1.
   */
  protected Mesh[] quadModels = new Mesh[2];
  protected ShaderProgram shaderProgram = null;
  protected MeshBuffer shape = null;

  int useTextureAlphaHandle;

  TextureInfo[] textures = new TextureInfo[2];

  /**
   * Page size cached by updateSize and resize; update scales from these fields, so they stay 0
   * until one of those methods has run.
   */
  float width;
  float height;
  /**
   * progress drives the alphas and the outgoing quad, while scaledProgress sizes only the incoming
   * quad; the two differ only when the overshoot bit is set.
   */
  float scaledProgress;
  float progress;

  @Override
  public void update(float dt) {
    super.update(dt);

    progress = scaledProgress = getProgress();
    if ((flags & 0x4000000) == 0x4000000) {

      // Splits the run in two: the first 70% maps p from 0 to 1 (×1/0.7), and the last 30% maps it
      // from 0 to 1 again (×1/0.3).
      float p = progress > 0.7f ? (progress - 0.7f) * 3.333333f : 1.42857f * progress;
      if (progress > 0.7f) {
        // Overshoot past full size and settle back
        int scaleType = 0;
        float ep = 0;

        // Three pieces over the last 30%: 1 to 1.1, 1.1 to 0.9, then 0.9 to 1. Example: progress
        // 0.85 gives p = 0.5, which lands in the middle piece with ep = 0.5 and scaledProgress =
        // 1.0.
        if (p > 0.75f) {
          scaleType = 3;
          ep = (p - 0.75f) * 4f;
        } else if (p > 0.25f) {
          scaleType = 2;
          ep = (p - 0.25f) * 2f;
        } else {
          scaleType = 1;
          ep = p * 4f;
        }

        if (scaleType == 3) {
          scaledProgress = 0.9f + 0.1f * ep;
        } else if (scaleType == 2) {
          scaledProgress = 1.1f - 0.2f * ep;
        } else if (scaleType == 1) {
          scaledProgress = 1f + 0.1f * ep;
        }

      } else {
        // During the first 70% the incoming scale follows the easing curve of p.
        scaledProgress = Easing.ease(p);
      }
    }

    // Only the low byte picks the mode; values other than 9 and 10 leave the scales that
    // updateSize or resize set.
    switch (flags & 0xFF) {
      // Mode 9: the outgoing quad grows to twice the page, while the incoming quad grows from half
      // size, reaching 1.05 times the page at the 1.1 peak.
      case 9: {
        quadModels[0].setScale(width * (1f + progress), height * (1f + progress), 1f);
        quadModels[1].setScale(width * (0.5f + 0.5f * scaledProgress), height * (0.5f + 0.5f * scaledProgress), 1f);
        break;
      }
      // Mode 10: the outgoing quad shrinks to nothing, while the incoming quad shrinks from twice
      // the page to full size; the 1.1 peak makes it 0.9 times the page.
      case 10: {
        quadModels[0].setScale(width * (1f - progress), height * (1f - progress), 1f);
        quadModels[1].setScale(width * (1f + (1f - scaledProgress)), height * (1f + (1f - scaledProgress)), 1f);
        break;
      }
    }
  }

  @Override
  public void init(int width, int height, EngineResources resources) {
    super.init(width, height, resources);

    shaderProgram = resources.textureManager.getProgram(ShaderProgram.SOLID_VERTEX_SHADER, ShaderProgram.SOLID_FRAGMENT_SHADER);
    shape = resources.resourceFactory.getShape("solidshape");

    for (int i = 0; i < 2; ++i) {
      quadModels[i] = new Mesh();
      // The quads are created here, so update, updateSize and resize all need init to have run
      // first.
      quadModels[i].setPosition(0f, 0f, -1f);
    }
    textureAlphaHandle = shaderProgram.getUniformLocation("TextureAlpha");
    useTextureAlphaHandle = shaderProgram.getUniformLocation("UseTextureAlpha");
  }

  @Override
  public void draw(RenderContext context) {
    if (shaderProgram == null || shape == null) return;

    shaderProgram.begin();
    shaderProgram.bindShape(shape);

    textures[0] = firstTexture;
    textures[1] = secondTexture;

    // Depth testing is off so the second quad draws over the first at the same depth; it is turned
    // back on after both draws.
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    shaderProgram.setUniform(useTextureAlphaHandle, 1);
    // Example: at progress 0.3 the outgoing quad is drawn at alpha 0.7 and the incoming quad at
    // 0.3 over it.
    shaderProgram.setUniform(textureAlphaHandle, 1f - progress);

    shaderProgram.bindTexture(textures[0]);
    shaderProgram.setTransforms(quadModels[0], context, null);
    shape.draw();

    shaderProgram.setUniform(textureAlphaHandle, progress);

    shaderProgram.bindTexture(textures[1]);
    shaderProgram.setTransforms(quadModels[1], context, null);
    shape.draw();

    // Leaves UseTextureAlpha off for later draws with this program.
    shaderProgram.setUniform(useTextureAlphaHandle, 0);

    GLES20.glDisable(GLES20.GL_BLEND);
    GLES20.glEnable(GLES20.GL_DEPTH_TEST);

    shaderProgram.end();
  }

  @Override
  public void updateSize(float dt) {
    super.updateSize(dt);
    width = getWidth();
    height = getHeight();

    for (int i = 0; i < 2; ++i) {
      // Resets both quads to the page size; update then rescales them each frame for mode 9 or 10.
      quadModels[i].setScale(width, height, 1f);
    }
  }

  @Override
  protected void resize() {
    width = getWidth();
    height = getHeight();

    for (int i = 0; i < 2; ++i) {
      quadModels[i].setScale(width, height, 1f);
    }
  }

  @Override
  public void release() {
    // Frees the model's resources, then stops the animation.
    releaseResources();
    animation.stop();
  }
}
