/*
 * Cross-fades two images on one full-size quad. fromTexture is drawn with TextureAlpha 1, and then
 * toTexture is blended over it with TextureAlpha set to the progress. load places both models at z
 * = -1 and reads the alpha uniforms. resize and updateSize keep both models scaled to the current
 * size, though draw uses only models[0]. Bit 0x2000 in effectType switches the destination blend
 * factor to GL_ZERO and makes finish return without ending the transition.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;

public final class FadePanel extends PairTransitionModel {

	int useTextureAlphaHandle;
	
	float width, height;
	
    @Override
	public final void update(float timeElapsed) {
		super.update(timeElapsed);

		for (int index = 0; index < 2; index++) {
			Mesh model = models[index];
		}
	}
		
    @Override
	public final void load(int surfaceWidth, int surfaceHeight, EngineResources resourceManager) {
		super.load(surfaceWidth, surfaceHeight, resourceManager);
		models[0].setPosition(0, 0, -1);
		models[1].setPosition(0, 0, -1);
		useTextureAlphaHandle = texture.getUniform("UseTextureAlpha");
		textureAlphaHandle = texture.getUniform("TextureAlpha");
    }

    @Override
    public final void draw(RenderContext context) {
		if (texture == null || shape == null)
			return;
		
		texture.begin();
		texture.useShape(shape);

		// Turn depth testing off
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		
		// 그림을 프레젠테이션 면에 링크하라.
      texture.bindTexture(fromTexture);
      // TextureAlpha is reset to 1 for the base image, so the value left by the previous frame's
      // second pass does not fade it.
      ShaderProgram.setFloat(textureAlphaHandle, 1.0f);
      texture.applyTransform(models[0], context, null);
      shape.draw();

      // Suppose the shader uses TextureAlpha as the fragment alpha. At progress 0.25, normal
      // blending gives 25% toTexture over 75% fromTexture. With bit 0x2000 the GL_ZERO factor
      // discards fromTexture, leaving toTexture scaled by 0.25.
      float alpha = getProgress();
      GLES20.glEnable(GLES20.GL_BLEND);
      if ((effectType & 0x2000) == 0x2000) {
      	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ZERO);
      } else {
      	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      }
      texture.bindTexture(toTexture);
      ShaderProgram.setInt(useTextureAlphaHandle, 1);	    
		
      ShaderProgram.setFloat(textureAlphaHandle, alpha);
      texture.applyTransform(models[0], context, null);
      shape.draw();
      // Alpha use, blending and depth testing are put back so that later draws start from the
      // usual state.
      ShaderProgram.setInt(useTextureAlphaHandle, 0);
      GLES20.glDisable(GLES20.GL_BLEND);
      GLES20.glEnable(GLES20.GL_DEPTH_TEST);      
     texture.end();
    
    }
    @Override
	public final void resize(float zoom) {
		super.resize(zoom);

		width = getWidth();
		height = getHeight();

		models[0].setScale( width, height, 1);
		models[1].setScale(width, height, 1);
	}

    @Override
	protected final void updateSize() {
		width = getWidth();
		height = getHeight();
		models[0].setScale(width, height, 1);
		models[1].setScale(width, height, 1);
	}

	@Override
    public final void finish() {
		// With bit 0x2000 set, finish leaves the transition and the animator running.
		if ((effectType & 0x2000) == 0x2000)
			return;
		
 		finishTransition();	
		animator.stop();
	}
    
}
