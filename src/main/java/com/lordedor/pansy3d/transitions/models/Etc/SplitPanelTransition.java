/*
 * Animates two page textures as large slanted panels. The first panel drops, comes forward and
 * rolls slightly, while the second swings in from high and far back until it rests at the first
 * panel's starting offset. update rebuilds both panel matrices from the animation value for flag 1
 * or 2, which mirror each other. init must run first, because it creates those matrices and binds
 * them to models[0] and models[1]. draw renders the first panel opaque, then blends the second
 * over it using blendAlpha.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;
import edu.umd.cs.findbugs.annotations.SuppressWarnings;

@SuppressWarnings
public final class SplitPanelTransition extends PairTransitionModel {

	/**
	 * Matrices that drive models[0] and models[1] once init has attached them.
	 */
	private Matrix2[] planeTransforms = new Matrix2[2];
	private Matrix2[] planeSideTransforms = new Matrix2[2];

	Mesh[] planeModels = new Mesh[2];
	/**
	 * Alpha for the second panel. It stays 0, so that panel is blended in invisible, until a frame
	 * with flag 1 or 2 sets it to 1.
	 */
	float blendAlpha = 0f;
	TextureInfo[] planeTextures = new TextureInfo[2];

	int useTextureAlphaHandle;

	@Override
	public void update(float dt) {
		// Panels are scaled to five times the page size (ratio / 2); bwr = 5 is the x offset used
		// as the rotation pivot.
		final float ratio = 10f;
		final float sw = getWidth() * ratio / 2f;
		final float sh = getHeight() * ratio / 2f;
		super.update(dt);

		// Reads the animation value directly rather than getProgress.
		final float p = animation.getValue();
		final float bwr = ratio / 2f;

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// The whole flags value is compared, so only exactly 1 or 2 moves the panels; any other
		// value keeps the last transforms.
		switch (flags) {
		case 1: {
			float farValue = 0f;
			// The first panel rolls around z by 12.5·p degrees about a pivot offset by bwr, and
			// its last offset is (-5, -10p, -9 + 5p), so at p = 1 it is 10 lower and at z = -4.
			// Each -bwr and +bwr pair of translations that sit back to back cancel out, and the
			// zero-degree turn changes nothing.
			planeTransforms[0].setIdentity();
			planeTransforms[0].scale(sw, sh, 1);
			planeTransforms[0].translate(bwr, 0f, 0f);
			planeTransforms[0].rotate(25f * (p / 2f), 0, 0, 1);
			planeTransforms[0].translate(-bwr, 0f, 0f);
			planeTransforms[0].translate(bwr, 0f, 0f);
			planeTransforms[0].rotate(0f, 0, 1, 0);
			planeTransforms[0].translate(-bwr, farValue - 10f * p, -9f + p * bwr);

			planeTransforms[1].setIdentity();
			planeTransforms[1].scale(sw, sh, 1);
			planeTransforms[1].translate(bwr, 0f, 0f);
			// Both tilts equal -25·min(p, 1 - p): zero at the ends and -12.5 degrees at p = 0.5.
			if (p > 0.5) {
				planeTransforms[1].rotate(-25f * (1f - p), 1, 0, 0);
			} else {
				planeTransforms[1].rotate(-25f * p, 1, 0, 0);
			}
			planeTransforms[1].translate(-bwr, 0f, 0f);
			planeTransforms[1].translate(bwr, 0f, 0f);
			if (p > 0.5) {
				planeTransforms[1].rotate(-25f * (1f - p), 0, 1, 0);
			} else {
				planeTransforms[1].rotate(-25f * p, 0, 1, 0);
			}
			planeTransforms[1].translate(-bwr, 0f, 0f);
			planeTransforms[1].translate(bwr, 0f, 0f);
			final int side = p > 0.5 ? 1 : p == 0.5 ? 0 : -1;
			// The roll around z unwinds from -25 degrees at p = 0 to none at p = 1.
			planeTransforms[1].rotate(-25f * (1f - p), 0, 0, 1);
			planeTransforms[1].translate(-bwr, 0f, 0f);
			planeTransforms[1].translate(bwr, 0f, 0f);
			planeTransforms[1].rotate(0f, 0, 1, 0);
			// With t = 1 - 2(p - 0.5), the offset runs from (3, 10, -24) at p = 0.5 to (-5, 0, -9)
			// at p = 1. It matches the first half at the join and ends on the first panel's
			// starting offset; before halfway the panel only descends from y = 20 at z = -24.
			if (p > 0.5) {
				planeTransforms[1].translate(-5f + (1f - (p - 0.5f) * 2) * 8f, 0f + 20f - p * 20f, -9f - ((1f - (p - 0.5f) * 2) * 15f));
			} else {
				planeTransforms[1].translate(3f, 0f + 20f - p * 20f, -24f);
			}
			blendAlpha = 1;
			break;
		}
		// Mirror of case 1 with every angle negated. The second panel waits at x = -13 and ends at
		// the same offset, since -5 - 8t gives -13 at p = 0.5 and -5 at p = 1.
		case 2: {
			planeTransforms[0].setIdentity();
			planeTransforms[0].scale(sw, sh, 1);
			planeTransforms[0].translate(bwr, 0f, 0f);
			planeTransforms[0].rotate(-25f * (p / 2f), 0, 0, 1);
			planeTransforms[0].translate(-bwr, 0f, 0f);
			planeTransforms[0].translate(bwr, 0f, 0f);
			planeTransforms[0].rotate(0f, 0, 1, 0);
			planeTransforms[0].translate(-bwr, 0f - 10f * p, -9f + p * bwr);

			planeTransforms[1].setIdentity();
			planeTransforms[1].scale(sw, sh, 1);
			planeTransforms[1].translate(bwr, 0f, 0f);
			if (p > 0.5) {
				planeTransforms[1].rotate(25f * (1f - p), 1, 0, 0);
			} else {
				planeTransforms[1].rotate(25f * p, 1, 0, 0);
			}
			planeTransforms[1].translate(-bwr, 0f, 0f);
			planeTransforms[1].translate(bwr, 0f, 0f);
			if (p > 0.5) {
				planeTransforms[1].rotate(25f * (1f - p), 0, 1, 0);
			} else {
				planeTransforms[1].rotate(25f * p, 0, 1, 0);
			}
			planeTransforms[1].translate(-bwr, 0f, 0f);
			planeTransforms[1].translate(bwr, 0f, 0f);
			planeTransforms[1].rotate(25f * (1f - p), 0, 0, 1);
			planeTransforms[1].translate(-bwr, 0f, 0f);
			planeTransforms[1].translate(bwr, 0f, 0f);
			planeTransforms[1].rotate(0f, 0, 1, 0);
			if (p > 0.5) {
				planeTransforms[1].translate(-bwr + (-8f * (1f - (p - 0.5f) * 2f)), 0f + 20f - p * 20f, -9f - ((1f - (p - 0.5f) * 2f) * 15f));
			} else {
				planeTransforms[1].translate(-13f, 0f + 20f - p * 20f, -24f);
			}

			blendAlpha = 1;
			break;
		}
		}
	}

	@Override
	public void init(int width, int height, EngineResources resources) {
		super.init(width, height, resources);
		texture = resources.textureManager.getProgram(ShaderProgram.COLORED_VERTEX_SHADER, ShaderProgram.COLORED_FRAGMENT_SHADER);
		shape = resources.resourceFactory.getShape("coloredshape");

		// Each model takes its own matrix; planeTransforms holds nulls until this loop, so update
		// would fail before init.
		for (int i = 0; i < 2; ++i) {
			models[i].resetTransform();
			planeTransforms[i] = new Matrix2();
			models[i].setTransform(planeTransforms[i]);

			planeModels[i] = new Mesh();
			planeModels[i].resetTransform();
			planeSideTransforms[i] = new Matrix2();
			planeModels[i].setTransform(planeSideTransforms[i]);
		}
		useTextureAlphaHandle = texture.getUniformLocation("UseTextureAlpha");
		// textureAlphaHandle is looked up from this program so that draw can set it.
		textureAlphaHandle = texture.getUniformLocation("TextureAlpha");
	}

	@Override
	public void draw(RenderContext context) {
		if (texture == null || shape == null)
			return;

		texture.begin();
		texture.bindShape(shape);
		texture.setUniform(textureAlphaHandle, 1f);

		final float progress = getProgress();
		// Linear filtering only at rest; nearest while progress is strictly between 0 and 1.
		final int filter = progress == 0.0f || progress == 1.0f ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);

		planeTextures[0] = firstTexture;
		planeTextures[1] = secondTexture;

		// The first panel is drawn before blending is enabled, so the second panel can blend over
		// it.
		texture.bindTexture(planeTextures[0]);
		texture.setTransforms(models[0], context, null);
		shape.draw();

		// UseTextureAlpha is turned on for the second panel only, and it is set back to 0 before
		// end so later draws with this program start with it off.
		texture.setUniform(useTextureAlphaHandle, 1);
		texture.setUniform(textureAlphaHandle, blendAlpha);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		texture.bindTexture(planeTextures[1]);
		texture.setTransforms(models[1], context, null);
		shape.draw();

		GLES20.glDisable(GLES20.GL_BLEND);

		texture.setUniform(useTextureAlphaHandle, 0);
		texture.end();
	}

	@Override
	public void release() {
		// Frees the model's resources, then stops the animation.
		releaseResources();
		animation.stop();
	}

	@Override
	protected void resize() {
	}
}
