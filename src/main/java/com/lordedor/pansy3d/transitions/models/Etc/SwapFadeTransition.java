/*
 * Cross-fades between two full-screen textures drawn on one quad, with depth testing off. draw
 * first paints the bottom texture through the blend program, then paints the top texture through
 * the solid program, with TextureAlpha taken from the raw animation value. prepare records whether
 * the call was forced, and that flag decides which texture lies on top. Unforced, the second
 * texture fades in over the first; forced, the first fades out over the second. Either way the
 * picture moves from the first texture to the second.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class SwapFadeTransition extends SceneModel {

	/**
	 * Cached page size, kept in step with the quad's scale by updateSize and resize.
	 */
	float width;
	float height;

	/**
	 * A single quad at z = -1, reused for both passes.
	 */
	protected Mesh quadModel = new Mesh();
	protected ShaderProgram shaderProgram = null;
	protected ShaderProgram blendShaderProgram = null;
	protected MeshBuffer shape = null;

	int useTextureAlphaHandle;
	int useColorHandleA;
	int useColorHandleB;

	TextureInfo[] textures = new TextureInfo[2];

	/**
	 * 1 when the last prepare call was forced, else 0; draw reads it to pick the layer order and
	 * the alphas.
	 */
	int swapped;

	@Override
	public void update(float dt) {
		super.update(dt);
	}

	@Override
	public void prepare(float dt, int state, boolean force, RenderState model) {
		super.prepare(dt, state, force, model);
		if (force)
			swapped = 1;
		else
			swapped = 0;
	}

	@Override
	public void init(int width, int height, EngineResources resources) {
		super.init(width, height, resources);

		shaderProgram = resources.textureManager.getProgram(ShaderProgram.SOLID_VERTEX_SHADER, ShaderProgram.SOLID_FRAGMENT_SHADER);
		blendShaderProgram = resources.textureManager.getProgram(ShaderProgram.BLEND_VERTEX_SHADER, ShaderProgram.BLEND_FRAGMENT_SHADER);
		shape = resources.resourceFactory.getShape("solidshape");
		quadModel.setPosition(0f, 0f, -1f);

		// Handles ending in A belong to the solid program and those ending in B to the blend
		// program; UseColor is looked up in each program because GL uniform locations are per
		// program.
		useTextureAlphaHandle = shaderProgram.getUniformLocation("UseTextureAlpha");
		textureAlphaHandle = shaderProgram.getUniformLocation("TextureAlpha");
		useColorHandleA = shaderProgram.getUniformLocation("UseColor");
		useColorHandleB = blendShaderProgram.getUniformLocation("UseColor");
	}

	@Override
	public void draw(RenderContext context) {
		if (blendShaderProgram == null || shaderProgram == null || shape == null)
			return;

		// p is the raw animation value, used directly as the top layer's alpha.
		final float p = animation.getRawValue();

		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		blendShaderProgram.begin();
		blendShaderProgram.bindShape(shape);

		// Unforced, the first texture goes below and the second on top; forced, the order is
		// reversed.
		if (swapped == 0) {
			textures[0] = firstTexture;
			textures[1] = secondTexture;
		} else {
			textures[0] = secondTexture;
			textures[1] = firstTexture;
		}

		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// Unforced, the blend program's UseColor is 1 only while p is neither 0 nor 1; forced, it
		// stays 0.
		if (swapped == 0) {
			blendShaderProgram.setUniform(useColorHandleB, 1);
			if (p != 1f && p != 0f) {
				blendShaderProgram.setUniform(useColorHandleB, 1);
			} else {
				blendShaderProgram.setUniform(useColorHandleB, 0);
			}
		} else if (swapped == 1) {
			blendShaderProgram.setUniform(useColorHandleB, 0);
		}

		blendShaderProgram.bindTexture(textures[0]);
		blendShaderProgram.setTransforms(quadModel, context, null);
		shape.draw();

		shaderProgram.setUniform(useColorHandleB, 0);
		shaderProgram.end();

		shaderProgram.begin();
		shaderProgram.bindShape(shape);

		shaderProgram.setUniform(useColorHandleA, 0);

		if (swapped == 0) {
			// Example at p = 0.25: unforced, the second texture is drawn at alpha 0.25 over the
			// first; forced, the first is drawn at alpha 0.75 over the second. Both show the
			// picture a quarter of the way toward the second texture.
			shaderProgram.setUniform(useTextureAlphaHandle, 1);
			shaderProgram.setUniform(textureAlphaHandle, p);
		} else {
			shaderProgram.setUniform(useColorHandleA, 1);
			shaderProgram.setUniform(useTextureAlphaHandle, 1);
			shaderProgram.setUniform(textureAlphaHandle, 1f - p);
		}

		shaderProgram.setTransforms(quadModel, context, null);

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		shaderProgram.bindTexture(textures[1]);
		shape.draw();

		// Blending is turned off again, so later draws start without it.
		GLES20.glDisable(GLES20.GL_BLEND);
		shaderProgram.end();
	}

	@Override
	public void updateSize(float dt) {
		super.updateSize(dt);

		width = getWidth();
		height = getHeight();
		// Scales the quad to cover the page.
		quadModel.setScale(width, height, 1f);
	}

	@Override
	protected void resize() {
		// Same refresh as updateSize, without calling the base method.
		width = getWidth();
		height = getHeight();
		quadModel.setScale(width, height, 1f);
	}

	@Override
	public void release() {
		// Frees the model's resources, then stops the animation.
		releaseResources();
		animation.stop();
	}
}
