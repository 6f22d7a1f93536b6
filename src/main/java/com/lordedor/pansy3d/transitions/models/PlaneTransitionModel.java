/*
 * Shows one full-size textured plane during a transition and chooses its texture from the
 * transition scene's state and direction. load creates the plane at z -1 with the plane shader and
 * the quad shape, and size changes scale it to the model's width and height. draw picks the
 * texture, then renders with back-face culling, clockwise front faces, and depth testing turned
 * off only for the quad draw.
 */
package com.lordedor.pansy3d.transitions.models;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class PlaneTransitionModel extends SceneModel {
  protected ShaderProgram texture = null;
  protected Mesh          planeModel;
  protected MeshBuffer    shape   = null;
  float                   scaleX, scaleY;

  TextureInfo[]           textures;

  public PlaneTransitionModel() {
    // Reused on every frame for the ordered texture pair; draw fills it.
    this.textures = new TextureInfo[2];
  }

  @Override
  public final void update(float dt) {
    super.update(dt);
    // Applies the size last computed by updateSize or onSizeChanged; both values are 0 until one
    // of them has run.
    planeModel.scale(scaleX, scaleY, 1);

  }

  @Override
  public final void load(int width, int height, EngineResources resources) {
    super.load(width, height, resources);
    texture = resources.textureManager.getTexture(ShaderProgram.PLANE_TEXTURE_ID, ShaderProgram.PLANE_FLAGS);
    shape = resources.resourceFactory.createShape("solidshape");
    planeModel = new Mesh();
    planeModel.translate(0, 0, -1);
    alphaTexture = texture.loadTexture("TextureAlpha");
  }

  @Override
  public final void updateSize(float dt) {
    super.updateSize(dt);
    // Multiplying by 2 and then dividing by 2 leaves the value as it is: a width of 800 gives 800.
    scaleX = getWidth() * 2.0f / 2.0f;
    scaleY = getHeight() * 2.0f / 2.0f;
    planeModel.scale(scaleX, scaleY, 1);
  }

  @Override
  protected final void onSizeChanged() {
    scaleX = getWidth() * 2.0f / 2.0f;
    scaleY = getHeight() * 2.0f / 2.0f;
    planeModel.scale(scaleX, scaleY, 1);
  }

  

  @Override
  public final void draw(RenderContext context) {
    if (texture != null && shape != null) {

      texture.begin();
      texture.setShape(shape);
      // Reverse swaps the pair so that textures[0] is the incoming image. In reverse, states 1 and
      // 2 show textures[0] and state 0 shows textures[1]. Going forward, states 0 and 1 show the
      // from texture and state 2 shows the to texture. Any other state leaves the shader's texture
      // as it was.
      if (this.transitionScene.isReverse()) {
        textures[0] = toTexture;
        textures[1] = fromTexture;
        if (this.transitionScene.getState() == 2||this.transitionScene.getState() == 1) {
          texture.setTexture(textures[0]);
        } else if (this.transitionScene.getState() == 0) {
          texture.setTexture(textures[1]);
        }
      } else {
        textures[0] = fromTexture;
        textures[1] = toTexture;
        
        if (this.transitionScene.getState() == 0||this.transitionScene.getState() == 1) {
          texture.setTexture(textures[0]);
        } else if (this.transitionScene.getState() == 2) {
          texture.setTexture(textures[1]);
        }
      }

      texture.draw(planeModel, context, null);
      GLES20.glEnable(GLES20.GL_CULL_FACE);
      // Clockwise winding counts as the front, so faces wound the other way are culled.
      GLES20.glFrontFace(GLES20.GL_CW);
      // Depth testing is off only for this quad, so the plane is drawn whatever depth is already
      // stored; it is turned back on afterwards.
      GLES20.glDisable(GLES20.GL_DEPTH_TEST);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      shape.draw();
      GLES20.glEnable(GLES20.GL_DEPTH_TEST);
      texture.end();
    }
  }

 
  /**
   * Frees nothing; the shader and the shape were taken from the resources passed to load.
   */
  @Override
  public final void release() {
    
     
  }

}
