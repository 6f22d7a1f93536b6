/*
 * Turns the outgoing and incoming images as two textured panels set a quarter turn apart, rotating
 * both by 90 degrees times the progress about the Y axis (modes 1 and 2) or the X axis (modes 3
 * and 4). load binds one Matrix2 per panel to the models, so it must run before update, which
 * rewrites those matrices in place each frame. draw renders the first panel opaque and then blends
 * the second with the progress as its texture alpha.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;

public final class PairPanelRotate extends PairTransitionModel {
	private Matrix2[] panelMatrices = new Matrix2[2];
	float[] panelAlphas = { 1f, 1f };

	int useTextureAlphaHandle;

	public PairPanelRotate() {
		super();
	}

	@Override
	protected final void clearState() {
	}

	@Override
	public final void update(float elapsed) {
		// Panels are scaled to half of ten times the view size, and the same factor sets the
		// offsets; for example, a width of 1 gives hx = 5 and, in modes 1 and 2, transition = 10.
		float dist = 10f;

		float hx = width() * dist / 2f;
		float hy = height() * dist / 2f;

		super.update(elapsed);

		float transition = 1f;

		// Only the low byte of mode picks the direction. Any other value gives transition 0, and
		// the second switch then leaves the matrices untouched.
		switch (mode & 0xFF) {
		case 1:
		case 2:
			transition *= width() * dist;
			break;
		case 3:
		case 4:
			transition *= height() * dist;
			break;
		default:
			transition = 0f;
			break;
		}

		float t = progress();

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		float angle = 90f * t;

		switch (mode & 0xFF) {
		case 1:
		case 2:
			// Mode 1 gives dir = +1 and mode 2 gives -1, which mirrors both the shared turn and
			// the sideways offsets.
			float dir = (mode & 0xFF) == 1 ? 1f : -1f;

			// From
			panelMatrices[0].reset();
			{
				panelMatrices[0].scale(hx, hy, 1f);
				panelMatrices[0].translate(dir * transition * .5f, 0f, 0f);

				// Alpha
				panelAlphas[0] = 1f - t;
			}

			// To
			panelMatrices[1].reset();
			{
				panelMatrices[1].scale(hx, hy, 1f);
				// The incoming panel starts a quarter turn against the shared rotation. Its -90
				// degree turn and the shared 90 * t cancel at t = 1, so it ends facing the way the
				// outgoing panel started.
				panelMatrices[1].rotate(dir * -90f, 0, 1, 0);
				panelMatrices[1].translate(0f, 0f, transition * .5f);

				// Alpha
				panelAlphas[1] = t;
			}

			// Rotate
			for (int i = 0; i < panelMatrices.length; ++i) {

				panelMatrices[i].rotate(dir * angle, 0, 1, 0);
				panelMatrices[i].translate(-dir * transition * .5f, 0f, -9f);
			}
			break;
		case 3:
		case 4:
			dir = (mode & 0xFF) == 3 ? 1f : -1f;

			// From
			panelMatrices[0].reset();
			{
				panelMatrices[0].scale(hx, hy, 1f);
				panelMatrices[0].translate(0f, -dir * transition * .5f, 0f);

				// Alpha
				panelAlphas[0] = 1 - t;
			}

			// To
			panelMatrices[1].reset();
			{
				panelMatrices[1].scale(hx, hy, 1f);
				panelMatrices[1].rotate(-dir * 90f, 1, 0, 0);
				panelMatrices[1].translate(0f, 0f, transition * .5f);

				// Alpha
				panelAlphas[1] = t;
			}

			// Rotate
			for (int i = 0; i < panelMatrices.length; ++i) {
				panelMatrices[i].rotate(dir * angle, 1, 0, 0);
				panelMatrices[i].translate(0f, dir * transition * .5f, -9f);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void load(int screenWidth, int screenHeight,
			EngineResources resources) {
		super.load(screenWidth, screenHeight, resources);

		texture = resources.textureManager.loadShader(ShaderProgram.ROTATE_VERTEX, ShaderProgram.ROTATE_FRAGMENT);
		shape = resources.resourceFactory.createShape("solidhasnormalshape");

		for (int i = 0; i < 2; ++i) {
			models[i].reset();

			panelMatrices[i] = new Matrix2();
			models[i].setMatrix(panelMatrices[i]);
		}

		useTextureAlphaHandle = texture.getHandle("UseTextureAlpha");
		textureAlphaHandle = texture.getHandle("TextureAlpha");
	}

	@Override
	public final void draw(RenderContext renderContext) {
		if (texture == null || shape == null) {
			return;
		}

		texture.use();
		texture.setShape(shape);

		float t = progress();

		{
			// Linear filtering is used only at rest, when t is exactly 0 or 1; nearest filtering
			// is used while the panels move.
			int filter = t == 0f || t == 1f ? GLES20.GL_LINEAR
					: GLES20.GL_NEAREST;

			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, filter);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, filter);
		}

		TextureInfo[] panelTextures = new TextureInfo[2];

		panelTextures[0] = firstTexture;
		panelTextures[1] = secondTexture;

		texture.bindTexture(panelTextures[0]);
		// The first panel is drawn before blending is switched on, so it is written opaque.
		texture.render(models[0], renderContext, null);
		shape.draw();

		texture.bindTexture(panelTextures[1]);
		texture.setUniformInt(useTextureAlphaHandle, 1);
		// The incoming panel gets t as its texture alpha, for example 0.25 a quarter of the way
		// through.
		texture.setUniformFloat(textureAlphaHandle, t);
		texture.render(models[1], renderContext, null);

		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		shape.draw();

		// Reset
		texture.setUniformInt(useTextureAlphaHandle, 0);

		GLES20.glDisable(GLES20.GL_BLEND);

		texture.release();
	}

	@Override
	public final void dispose() {
		releaseResources();
		animator.stop();
	}
}
