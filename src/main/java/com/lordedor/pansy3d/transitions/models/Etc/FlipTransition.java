/*
 * Animates a pair of page textures as two faces of a turning cube. update rebuilds both face
 * matrices each frame from the progress and the low four flag bits, which pick one of four turn
 * directions. init must run first, because it creates those matrices and attaches them to
 * models[0] and models[1]. draw then renders each face with its texture, or with UseColor set when
 * the texture is null. It passes the face's entry in planeAlphas as the Darkness uniform, so the
 * leaving face dims while the arriving face brightens.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import android.util.FloatMath;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;

public final class FlipTransition extends PairTransitionModel {
  /**
   * One matrix per face; init attaches each to the matching entry of models, so whatever update
   * writes here is what draw renders.
   */
  private Matrix2[] planeModels = new Matrix2[2];
  /**
   * Darkness values for the outgoing and incoming face, rewritten by every handled case in update.
   */
  float[] planeAlphas = new float[] { 1f, 1f };

  int darknessHandle;
  int useColorHandle;

  @Override
  public void update(float dt) {
    final float sw = getWidth();
    final float sh = getHeight();
    super.update(dt);
    // Cube edge length is twice the page width for flags 1 and 2, and twice the height for 3 and
    // 4, judged on the low four bits as in the switch below. Any other value uses the width.
    float dist = (flags & 0x0F) == 1
        || (flags & 0x0F) == 2
        ? 2f * sw
        : (flags & 0x0F) == 3
            || (flags & 0x0F) == 4 ? 2f * sh : 2f * sw;

    final float p = getProgress();

    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    // rp runs from 0 to -90 degrees as progress runs from 0 to 1, turning the cube by exactly one
    // face.
    final float rp = -p * 90f;
    // rad is |sin(2·rp)|: 0 at both ends and 1 halfway, where rp is -45 degrees and a cube edge
    // points at the viewer.
    final float rad = (float) Math.abs(Math.sin((float) (rp / 180f * Math.PI) * 2f));
    // Half the diagonal of the square cube section, the farthest that edge reaches toward the
    // viewer.
    final float maxDist = FloatMath.sqrt(2) * dist * 0.5f;
    // Push the planes back further while the cube edge faces the viewer
    final float adjust = rad * (maxDist - dist * 0.5f) * 1.2f + dist * 0.5f;
    // Values other than 1 to 4 match no case, so both matrices and planeAlphas keep whatever the
    // previous frame set.
    switch (flags & 0x0F) {
      case 1: {
        // The first face is moved half an edge along z, turned by rp around y, then moved back by
        // 1 + adjust.
        planeModels[0].setIdentity();
        planeModels[0].scale(sw, sh, 1);
        planeModels[0].translate(0, 0, dist * 0.5f);
        planeModels[0].rotate(rp, 0, 1, 0);
        planeModels[0].translate(0, 0, -1f - adjust);
        planeAlphas[0] = 1.0f - p;

        // The second face is first turned 90 degrees around y and offset half an edge along x, so
        // it stands as the adjacent side, then gets the same turn and pull-back as the first.
        planeModels[1].setIdentity();
        planeModels[1].scale(sw, sh, 1);
        planeModels[1].rotate(90f, 0, 1, 0);
        planeModels[1].translate(dist * 0.5f, 0, 0);
        planeModels[1].rotate(rp, 0, 1, 0);
        planeModels[1].translate(0, 0, -1f - adjust);
        planeAlphas[1] = p;

        break;
      }
      // Mirror of case 1: the angles are negated and the side face sits at minus half an edge, so
      // the cube turns the other way around y.
      case 2: {
        planeModels[0].setIdentity();
        planeModels[0].scale(sw, sh, 1);
        planeModels[0].translate(0, 0, dist * 0.5f);
        planeModels[0].rotate(-rp, 0, 1, 0);
        planeModels[0].translate(0, 0, -1f - adjust);
        planeAlphas[0] = 1.0f - p;

        planeModels[1].setIdentity();
        planeModels[1].scale(sw, sh, 1);
        planeModels[1].rotate(-90f, 0, 1, 0);
        planeModels[1].translate(-dist * 0.5f, 0, 0);
        planeModels[1].rotate(-rp, 0, 1, 0);
        planeModels[1].translate(0, 0, -1f - adjust);
        planeAlphas[1] = p;

        break;
      }
      // Same as case 1 but around the x axis, with the side face offset by minus half an edge
      // along y.
      case 3: {
        planeModels[0].setIdentity();
        planeModels[0].scale(sw, sh, 1);
        planeModels[0].translate(0, 0, dist * 0.5f);
        planeModels[0].rotate(rp, 1, 0, 0);
        planeModels[0].translate(0, 0, -1f - adjust);
        planeAlphas[0] = 1.0f - p;

        planeModels[1].setIdentity();
        planeModels[1].scale(sw, sh, 1);
        planeModels[1].rotate(90f, 1, 0, 0);
        planeModels[1].translate(0, -dist * 0.5f, 0);
        planeModels[1].rotate(rp, 1, 0, 0);
        planeModels[1].translate(0, 0, -1f - adjust);
        planeAlphas[1] = p;

        break;
      }
      // Mirror of case 3: the cube turns the other way around x, with the side face at plus half
      // an edge along y.
      case 4: {
        planeModels[0].setIdentity();
        planeModels[0].scale(sw, sh, 1);
        planeModels[0].translate(0, 0, dist * 0.5f);
        planeModels[0].rotate(-rp, 1, 0, 0);
        planeModels[0].translate(0, 0, -1f - adjust);
        planeAlphas[0] = 1.0f - p;

        planeModels[1].setIdentity();
        planeModels[1].scale(sw, sh, 1);
        planeModels[1].rotate(-90f, 1, 0, 0);
        planeModels[1].translate(0, dist * 0.5f, 0);
        planeModels[1].rotate(-rp, 1, 0, 0);
        planeModels[1].translate(0, 0, -1f - adjust);
        planeAlphas[1] = p;

        break;
      }
    }
  }

  @Override
  public void init(int width, int height, EngineResources resources) {
    super.init(width, height, resources);

    texture = resources.textureManager.getProgram(ShaderProgram.SOLID_VERTEX_SHADER, ShaderProgram.SOLID_FRAGMENT_SHADER);
    shape = resources.resourceFactory.getShape("solidhasnormalshape");
    // Each model drops its own transform and takes the shared matrix; planeModels holds nulls
    // until this loop, so update must not run before init.
    for (int i = 0; i < 2; ++i) {
      models[i].resetTransform();
      planeModels[i] = new Matrix2();
      models[i].setTransform(planeModels[i]);
    }
    // Uniform locations are cached once, so draw can set Darkness and UseColor per face.
    darknessHandle = texture.getUniformLocation("Darkness");
    useColorHandle = texture.getUniformLocation("UseColor");
  }

  @Override
  public void draw(RenderContext context) {
    // Nothing is drawn until init has supplied both a program and a shape.
    if (texture == null || shape == null) return;

    texture.begin();
    texture.bindShape(shape);
    texture.setUniform(textureAlphaHandle, 1f);

    final float progress = getProgress();
    // Nearest filtering while the animation is running
    final int filter = progress == 0.0f || progress == 1.0f ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
    // Culling is on only around the two face draws, so faces turned away from the viewer are
    // skipped and culling is off again afterwards.
    GLES20.glEnable(GLES20.GL_CULL_FACE);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);

    final TextureInfo[] textures = new TextureInfo[] { firstTexture, secondTexture };
    for (int i = 0; i < 2; ++i) {
      texture.bindTexture(textures[i]);
      // UseColor is 1 only when this face has no texture.
      texture.setUniform(useColorHandle, textures[i] == null ? 1 : 0);
      texture.setTransforms(models[i], context, null);
      texture.setUniform(darknessHandle, planeAlphas[i]);
      shape.draw();
    }
    GLES20.glDisable(GLES20.GL_CULL_FACE);

    texture.end();
  }

  @Override
  public void release() {
    // Frees the model's resources, then stops the animation that drives progress.
    releaseResources();
    animation.stop();
  }

  /**
   * Left empty because update reads the width and height again every frame.
   */
  @Override
  protected void resize() {
  }
}
