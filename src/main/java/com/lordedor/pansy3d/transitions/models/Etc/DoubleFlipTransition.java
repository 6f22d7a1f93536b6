/*
 * Animates two textured quads with per-frame tilts, spins and slides, drawing the front image
 * opaque and the back image blended over it. In initialize each entry of frontMeshes becomes the
 * matrix of the matching entry in models. update rewrites frontMeshes every frame from the
 * timeline time and the direction in flags, which moves the quads that draw renders. The timeline
 * is split in two halves: the first builds up offsets and rotations, and the second replays them
 * with 1 - time so they shrink again.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.engine.smooth.Easing;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;

public final class DoubleFlipTransition extends PairTransitionModel {
  /**
   * Once initialize attaches them, these are the matrices of models[0] and models[1]; writing them
   * is how update places the drawn quads.
   */
  private Matrix2[] frontMeshes = new Matrix2[2];
  private Matrix2[] backMeshes = new Matrix2[2];

  Mesh[] frameModels = new Mesh[2];

  TextureInfo[] textures = new TextureInfo[2]; // front / back texture

  int useTextureAlphaLoc;

  @Override
  public void update(float delta) {
    // Both halves are five times the view size (size*10/2), so a 720-wide view gives 3600.
    float halfWidth = getWidth() * 10 / 2.0f;
    float halfHeight = getHeight() * 10 / 2.0f;

    super.update(delta);

    float ratio = 2;
    float time = timeline.getTime();
    // look selects the half of the timeline: time 0.3 gives 0 and 0.7 gives 1. Time 1.0 gives 2,
    // which matches no case below and leaves the matrices as last set.
    int look = (int) (time * ratio);
    if (look > 2) {
      look = 2;
    }
    // Above 0.5 the start of the half is subtracted, so 0.7 - 0.5*1 = 0.2 and time 1.0 gives 1.0 -
    // 1.0 = 0.
    float localtime = (time > 0.5f) ? (time - 0.5f * look) : time;
    float localtime2 = localtime * 2.0f;

    Easing.ease(localtime2);

    // Depth testing is turned on here in update, so the quads' z offsets decide which one is in
    // front when draw runs.
    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    // Flags 1 and 2 mirror each other: case 1 spins about -z and shifts the first quad in x by
    // 2*time, case 2 spins about +z with no x shift for it; any other flags value leaves the
    // matrices untouched.
    switch (flags) {
      case 1:
        switch (look) {
          case 0:
            // First half: every term grows with time, so at time 0.25 the first quad is tilted 25
            // degrees about x and 5 about z.
            frontMeshes[0].setIdentity();
            frontMeshes[0].scale(halfWidth, halfHeight, 1.f);
            frontMeshes[0].translate(10.f * (0.2f * time), -10 * (0.5f * time) - 2.5f * time, -9 * time);
            frontMeshes[0].rotate(-(-time * 50 * 2), 1, 0, 0);
            frontMeshes[0].rotate(20 * time, 0, 0, -1);
            frontMeshes[0].translate(10.f * (0.2f * time), 10 * (0.5f * time) - 2.5f * time, -9);

            frontMeshes[1].setIdentity();
            frontMeshes[1].scale(halfWidth, halfHeight, 1.f);
            frontMeshes[1].translate(-5 - 2.5f * time, 5 - 4 * time, -9);
            frontMeshes[1].rotate(20 * time, 0, 0, -1);
            frontMeshes[1].translate(5 - 2.5f * time, -5 - time * 4, -9);
            break;
          case 1:
            // The second half swaps time for 1 - time, so tilt and spin fall back: time 0.75 again
            // gives 25 degrees about x and 5 about z, and time near 1 gives almost none.
            frontMeshes[0].setIdentity();
            frontMeshes[0].scale(halfWidth, halfHeight, 1.f);
            frontMeshes[0].translate(10.f * (0.2f * (1 - time)), -10 * (0.5f * (1 - time)) - (1 - time) * 2.5f, -5);
            frontMeshes[0].rotate(-(-(1 - time) * 50 * 2), 1, 0, 0);
            frontMeshes[0].rotate((1 - time) * 20, 0, 0, -1);
            frontMeshes[0].translate(10.f * (0.2f * (1 - time)), 10 * (0.5f * (1 - time)) - (1 - time) * 2.5f, -9);

            frontMeshes[1].setIdentity();
            frontMeshes[1].scale(halfWidth, halfHeight, 1.f);
            frontMeshes[1].translate(-5 - (1 - time) * 2.5f, 5 - 4 * (1 - time), (1 - time) * -9 * 2);
            frontMeshes[1].rotate((1 - time) * 20, 0, 0, -1);
            frontMeshes[1].translate(5 - (1 - time) * 2.5f, -5 - (1 - time) * 4, -9);
            break;
        }
        break;
      case 2:
        switch (look) {
          case 0:
            frontMeshes[0].setIdentity();
            frontMeshes[0].scale(halfWidth, halfHeight, 1.f);
            frontMeshes[0].translate(0, -10 * (0.5f * time) - 2.5f * time, -9 * time);
            frontMeshes[0].rotate(-(-time * 50 * 2), 1, 0, 0);
            frontMeshes[0].rotate(20 * time, 0, 0, 1);
            frontMeshes[0].translate(0, 10 * (0.5f * time) - 2.5f * time, -9);

            frontMeshes[1].setIdentity();
            frontMeshes[1].scale(halfWidth, halfHeight, 1.f);
            // Here the second quad moves right as time grows (-5 + 2.5*time) and drops by 2 per
            // unit of time rather than 4.
            frontMeshes[1].translate(-5 + 2.5f * time, 5 - 2 * time, -9);
            frontMeshes[1].rotate(20 * time, 0, 0, 1);
            frontMeshes[1].translate(5 + 2.5f * time, -5 - time * 2, -9);
            break;
          case 1:
            frontMeshes[0].setIdentity();
            frontMeshes[0].scale(halfWidth, halfHeight, 1.f);
            frontMeshes[0].translate(0, -10 * (0.5f * (1 - time)) - (1 - time) * 2.5f, -5);
            frontMeshes[0].rotate(-(-(1 - time) * 50 * 2), 1, 0, 0);
            frontMeshes[0].rotate((1 - time) * 20, 0, 0, 1);
            frontMeshes[0].translate(0, 10 * (0.5f * (1 - time)) - (1 - time) * 2.5f, -9);

            frontMeshes[1].setIdentity();
            frontMeshes[1].scale(halfWidth, halfHeight, 1.f);
            frontMeshes[1].translate(-5 + (1 - time) * 2.5f, 5 - 2 * (1 - time), (1 - time) * -9 * 2);
            frontMeshes[1].rotate((1 - time) * 20, 0, 0, 1);
            frontMeshes[1].translate(5 + (1 - time) * 2.5f, -5 - (1 - time) * 2, -9);
            break;
        }
        break;
    }
  }

  @Override
  public void initialize(int width, int height, EngineResources game) {
    super.initialize(width, height, game);

    texture = game.textureManager.getProgram(ShaderProgram.TEXTURE_ALPHA_VERTEX, ShaderProgram.TEXTURE_ALPHA_FRAGMENT);
    shape = game.resourceFactory.getMesh("coloredshape");

    // Each model is reset before its matrix is attached; frameModels get their own matrices in the
    // same loop.
    for (int i = 0; i < 2; i++) {
      models[i].reset();
      frontMeshes[i] = new Matrix2();
      models[i].setMatrix(frontMeshes[i]);

      frameModels[i] = new Mesh();
      frameModels[i].reset();
      backMeshes[i] = new Matrix2();
      frameModels[i].setMatrix(backMeshes[i]);
    }

    // Locations come from the texture-alpha program fetched above, so it must be set before this
    // point.
    useTextureAlphaLoc = texture.getUniformLocation("UseTextureAlpha");
    textureAlphaHandle = texture.getUniformLocation("TextureAlpha");
  }

  @Override
  public void draw(RenderContext rc) {
    if ((texture == null) || (shape == null)) {
      return;
    }
    texture.begin();
    texture.setMesh(shape);
    texture.setUniformFloat(textureAlphaHandle, 1.f);

    int fmode;
    float alpha = getAlpha();
    // Linear filtering is used only when alpha is exactly 0 or 1; any value in between, such as
    // 0.5, switches both filters to nearest.
    if ((alpha == 0) || (alpha == 1)) {
      fmode = GLES20.GL_LINEAR;
    } else {
      fmode = GLES20.GL_NEAREST;
    }
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, fmode);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, fmode);

    // The textures are reread on every draw, so a change to frontTexture or backTexture shows on
    // the next frame.
    textures[0] = frontTexture;
    textures[1] = backTexture;

    // draw front model
    texture.setTexture(textures[0]);
    texture.setModel(models[0], rc, null);
    shape.draw();

    // Texture alpha is switched on only after the front draw, so the back quad alone uses it, and
    // blending is enabled for that draw only.
    texture.setUniformInt(useTextureAlphaLoc, 1);
    texture.setUniformInt(textureAlphaHandle, 1);

    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    // draw back model
    texture.setTexture(textures[1]);
    texture.setModel(models[1], rc, null);
    shape.draw();

    GLES20.glDisable(GLES20.GL_BLEND);

    // draw never sets UseTextureAlpha before the front pass, so resetting it here keeps the next
    // frame's front quad drawn without texture alpha.
    texture.setUniformInt(useTextureAlphaLoc, 0);

    texture.end();
  }

  @Override
  protected void updateLayout() {
    // Layout is recomputed in update.
  }

  @Override
  public void dispose() {

    // Frees the model's resources and stops the timeline that update reads.
    releaseResources();
    timeline.stop();
  }
}
