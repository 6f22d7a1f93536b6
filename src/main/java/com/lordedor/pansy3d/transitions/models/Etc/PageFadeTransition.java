/*
 * Animates a switch between two page textures in three equal time stages: both pages tilt back,
 * the outgoing page slides away while fading, then the incoming page tilts upright again.
 * initialize attaches the two pageTransformsA matrices to models[0] and models[1], so it must run
 * before update. update rewrites those matrices in place and sets fadeAmount each frame. draw
 * renders the incoming texture on models[1], then the outgoing texture on models[0] over it with
 * alpha 1 - fadeAmount.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import android.util.FloatMath;

import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.engine.smooth.Easing;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;

public final class PageFadeTransition extends PairTransitionModel {
	/**
	 * Matrices shared with models[0] and models[1] after initialize; update edits them in place,
	 * so draw sees the new placement without any reassignment.
	 */
	private Matrix2 pageTransformsA[] = new Matrix2[2];
	private Matrix2 pageTransformsB[] = new Matrix2[2];
	Mesh pageModels[] = new Mesh[2];
	int useTextureAlphaHandle;
	/**
	 * Alpha taken away from the outgoing page in draw: 0 keeps it opaque and 1 hides it.
	 */
	float fadeAmount = 0.0f;
	TextureInfo[] pageTextures = new TextureInfo[2];

	@Override
	public void update(float timeSpan) {
		// Both sizes come out as five times the page size, since 2 * 5 / 2 = 5.
		float w = (2.0f * 5.0f * getPageWidth()) / 2.0f;
		float h = (2.0f * 5.0f * getPageHeight()) / 2.0f;

		super.update(timeSpan);

		float prog = this.timer.getProgress();
		// Splits progress into thirds: 0.2 gives stage 0 and 0.5 gives stage 1, while 1.0 would
		// give 3, so it is clamped to 2.
		int stage = (int) (3 * prog);
		if (stage > 2)
			stage = 2;

		// Rebases progress to the start of its stage so 3 * prog runs from about 0 to 1 within
		// each stage; for 0.5, stage 1 leaves 0.166667 and the eased input is 0.5.
		if (prog > 0.333333f)
			prog -= stage * 0.333333f;
		float amount = Easing.ease(3.0f * prog);

		// tilt angle of the page
		float peelAngle = (float) ((65.0f * Math.PI) / 180.0f);

		// offsets of the first page while it moves away
		float offsetX = 3.0f * (FloatMath.cos(peelAngle) * 7.0f * amount);
		// X and Y both use 3 * 7 * cos, while depth uses 7 * sin without the factor 3; all three
		// grow with the eased amount.
		float offsetY = FloatMath.cos(peelAngle) * 7.0f * amount * 3.0f;
		float offsetZ = FloatMath.sin(peelAngle) * 7.0f * amount;

		// Each direction code keeps, zeroes or negates the X and Y offsets; any code not listed,
		// including 5, keeps both positive.
		switch (direction) {
		case 1:
			offsetY = 0.0f;
			break;
		case 2:
			offsetX *= -1.0f;
			offsetY = 0.0f;
			break;
		case 3:
			offsetX = 0.0f;
			break;
		case 4:
			offsetY *= -1.0f;
			offsetX = 0.0f;
			break;
		case 6:
			offsetY *= -1.0f;
			break;
		case 7:
			offsetX *= -1.0f;
			break;
		case 8:
			offsetX *= -1.0f;
			offsetY *= -1.0f;
			break;
		default:
			break;
		}

		// Only stage 1 keeps this value, because stages 0 and 2 overwrite it below; with amount
		// 0.5 the outgoing page is drawn at alpha 0.6.
		fadeAmount = 0.8f * amount;
		switch (stage) {
		case 0: // tilt both pages
			for (int i = 0; i < pageTransformsA.length; i++) {
				pageTransformsA[i].reset();
				pageTransformsA[i].scale(w, h, (1.0f)); // scale to page size
				pageTransformsA[i].translate(0.0f, 0.5f * 10.0f, 0.0f);
				pageTransformsA[i].rotate(-(90 - 65) * amount, 1, 0, 0); // rotate
																			// page
				pageTransformsA[i].translate(0.0f, -0.5f * 10.0f, -9.0f);
			}
			fadeAmount = 0.0f;
			break;
		case 1: // move the first page away
			// The first page keeps the full tilt and slides along the offsets, with Y subtracted
			// and Z added to the -9 depth.
			pageTransformsA[0].reset();
			pageTransformsA[0].scale(w, h, 1.0f); // scale to page size
			pageTransformsA[0].translate(0.0f, 0.5f * 10.0f, 0.0f);
			pageTransformsA[0].rotate(-(90 - 65), 1, 0, 0); // rotate page
			pageTransformsA[0].translate(offsetX, -0.5f * 10.0f - offsetY,
					-9.0f + offsetZ);

			pageTransformsA[1].reset();
			pageTransformsA[1].scale(w, h, (1.0f)); // scale to page size
			pageTransformsA[1].translate(0.0f, 0.5f * 10.0f, 0.0f);
			pageTransformsA[1].rotate(-(90 - 65), 1, 0, 0); // rotate page
			pageTransformsA[1].translate(0.0f, -0.5f * 10.0f, -9.0f);
			break;
		case 2: // tilt the second page back
			pageTransformsA[0].reset();
			// In stage 2 the first page's transform is left at identity, drawn fully transparent.
			fadeAmount = 1.0f;
			pageTransformsA[1].reset();

			pageTransformsA[1].scale(w, h, (1.0f)); // scale to page size
			pageTransformsA[1].translate(0.0f, 0.5f * 10.0f, 0.0f);
			// The rotation shrinks from the full tilt to none as amount goes from 0 to 1.
			pageTransformsA[1].rotate(-(90 - 65) * (1.0f - amount), 1, 0, 0); // rotate
																				// page
			pageTransformsA[1].translate(0.0f, -0.5f * 10.0f, -9.0f);
			break;
		default:
			break;
		}

	}

	@Override
	public void initialize(int width, int height, EngineResources resources) {
		super.initialize(width, height, resources);

		// Stored in the texture field; draw returns early while this or shape is null.
		this.texture = resources.textureManager.getProgram(
				ShaderProgram.COLORED_VERTEX_SHADER, ShaderProgram.COLORED_FRAGMENT_SHADER);
		this.shape = resources.resourceFactory.getShape("coloredshape");

		// Index 0 holds the outgoing page and index 1 the incoming page, as draw uses them.
		for (int i = 0; i < 2; i++) {
			models[i].reset();
			pageTransformsA[i] = new Matrix2();
			models[i].setTransform(pageTransformsA[i]);
			pageModels[i] = new Mesh();
			pageModels[i].reset();
			pageTransformsB[i] = new Matrix2();
			pageModels[i].setTransform(pageTransformsB[i]);
		}

		this.useTextureAlphaHandle = this.texture.getHandle("UseTextureAlpha");
		this.textureAlphaHandle = this.texture.getHandle("TextureAlpha");
	}

	@Override
	public void draw(RenderContext renderContext) {
		if (this.texture == null || this.shape == null)
			return;

		this.texture.begin();
		this.texture.bindBuffer(shape);

		ShaderProgram.setUniformFloat(textureAlphaHandle, 1.0f);

		float prog = getProgress();
		// Linear filtering is used at rest, when progress is exactly 0 or 1, and nearest filtering
		// while the animation runs.
		if (prog == 0.0f || prog == 1.0f) {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		} else {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST); 
		}

		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		pageTextures[0] = textureFrom;
		pageTextures[1] = textureTo;

		// enable blending for transparancy
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// new content (flat) on bottom layer
		this.texture.bindTexture(pageTextures[1]);
		ShaderProgram.setUniformInt(useTextureAlphaHandle, 1);
		ShaderProgram.setUniformFloat(textureAlphaHandle, 1.0f);
		this.texture.drawMesh(models[1], renderContext, null);
		shape.draw();

		// prev. content above with alpha
		ShaderProgram.setUniformInt(useTextureAlphaHandle, 1);
		// With SRC_ALPHA and ONE_MINUS_SRC_ALPHA blending, this alpha sets how much of the
		// outgoing page covers the incoming one below it.
		ShaderProgram.setUniformFloat(textureAlphaHandle, 1.0f - fadeAmount);
		this.texture.bindTexture(pageTextures[0]);
		this.texture.drawMesh(models[0], renderContext, null);
		shape.draw();

		GLES20.glDisable(GLES20.GL_BLEND);
		// Turns blending and texture alpha off again once both pages are drawn.
		ShaderProgram.setUniformInt(useTextureAlphaHandle, 0);
		this.texture.end();
	}

	@Override
	protected void updateLayout() {
	}

	@Override
	public void release() {
		// Also resets the timer, so a reused instance starts again from zero progress.
		dispose();
		timer.reset();
	}

}
