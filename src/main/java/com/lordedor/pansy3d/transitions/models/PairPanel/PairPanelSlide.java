/*
 * Plays a pair transition in three equal stages. First, the outgoing panel tilts 25 degrees about
 * a pivot offset from the origin. Next, the incoming panel slides in from behind along a fixed
 * path at the same tilt, fading from 0.4 to full alpha. Finally, the incoming panel tilts back
 * flat while the outgoing panel's matrix is only reset. Modes 1 to 8 pick left, right, up, down or
 * one of four diagonals, changing the pivot, axis and signs. load must run first because it
 * creates the matrices bound to the two models; update rewrites them and blendAlpha each frame,
 * and draw reads both.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;
import android.util.FloatMath;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.engine.smooth.Easing;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;

public final class PairPanelSlide extends PairTransitionModel {
	private Matrix2[] panelMatrices = new Matrix2[2];
	private Matrix2[] modelMatrices = new Matrix2[2];

	Mesh[] panelModels = new Mesh[2];

	/**
	 * This is the texture alpha for the incoming panel, written by update for the current stage
	 * and read by draw: 0 in stage 0, rising from 0.4 to 1 in stage 1, and 1 in stage 2.
	 */
	float blendAlpha = 0;

	/**
	 * This array is refilled from firstTexture and secondTexture on every draw, so it always holds
	 * the current pair.
	 */
	TextureInfo[] panelTextures = new TextureInfo[2];

	int useTextureAlphaHandle;

	public PairPanelSlide() {
		super();
	}

	@Override
	protected final void clearState() {
	}

	@Override
	public final void update(float elapsed) {
		float dist = 10f;

		float hx = width() * dist / 2f;
		float hy = height() * dist / 2f;

		super.update(elapsed);

		float animatorProgress = animator.value();

		// Local progress
		int localStage = (int) (3f * animatorProgress);

		if (localStage > 2) {
			localStage = 2;
		}

		float localProgress;

		// Subtracts the start of the current stage and later scales by 3 to get 0..1 within the
		// stage. For example, 0.5 gives stage 1 and (0.5 - 0.333333) * 3 = 0.5, while 1.0 gives
		// stage 2 and (1 - 0.666666) * 3 ≈ 1.000002. The else branch covers stage 0, where the
		// subtraction would be zero anyway.
		if (animatorProgress > .333333f) {
			localProgress = animatorProgress - localStage * .333333f;
		} else {
			localProgress = animatorProgress;
		}

		localProgress *= 3f;
		localProgress = Easing.ease(localProgress);

		// Depth testing is switched on so the tilted panels hide each other by distance.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// This is the tilt in degrees that the outgoing panel reaches at the end of stage 0, that
		// both panels hold in stage 1, and that the incoming panel untilts from in stage 2.
		float angle = 25f;
		// Angle of the slide path, in radians
		float angleRad = 1.134464f;

		// mode is matched whole, not masked. Values outside 1 to 8 leave the matrices and
		// blendAlpha as the previous frame set them.
		switch (mode) {
		case 1: // Left
			switch (localStage) {
			case 0: // Rotate
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(dist * .5f, 0f, 0f);
					// Translating by half of dist, rotating, then translating back turns the panel
					// about a pivot away from the origin rather than about it. The second
					// translate also pushes the panel 9 units along -z.
					panelMatrices[0].rotate(angle * localProgress, 0, 1, 0);
					panelMatrices[0].translate(-dist * .5f, 0f, -9f);
				}

				// To
				panelMatrices[1].reset();
				{
					// The incoming panel's matrix is only reset here, and it is drawn with a
					// texture alpha of 0 during this stage.
					blendAlpha = 0f;
				}
			}
				break;
			case 1: // Slide
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(dist * .5f, 0f, 0f);
					panelMatrices[0].rotate(angle, 0, 1, 0);
					panelMatrices[0].translate(-dist * .5f, 0f, -9f);
				}

				// To
				// Behind
				float diffx = 7f * FloatMath.cos(angleRad) * (1f - localProgress) * 2f;
				float diffz = 7f * FloatMath.sin(angleRad) * (1f - localProgress);

				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(dist * .5f, 0f, 0f);
					panelMatrices[1].rotate(angle, 0, 1, 0);
					// This uses the same pivot and tilt as the outgoing panel plus the remaining
					// offset, so the two panels coincide at the end of the slide.
					panelMatrices[1].translate(-dist * .5f + diffx , 0f, -9f + diffz);
				}

				// Blend
				blendAlpha = .0f + .4f + .6f * localProgress;
			}
				break;
			case 2: // Pop up
			{
				// From
				panelMatrices[0].reset();

				// To
				panelMatrices[1].reset();
				{
					// The incoming panel untilts from 25 degrees at the start of the stage to 0 at
					// the end, about the pivot the outgoing panel used; the outgoing matrix above
					// is only reset.
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(dist * .5f, 0f, 0f);
					panelMatrices[1].rotate(angle * (1f - localProgress), 0, 1, 0);
					panelMatrices[1].translate(-dist * .5f, 0f, -9f);
				}

				blendAlpha = 1f;
			}
			break;
			}
			break;
		// Right mirrors Left: the pivot offset, the tilt angle and the slide offset along x all
		// change sign.
		case 2: // Right
			switch (localStage) {
			case 0: // Rotate
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(-dist * .5f, 0f, 0f);
					panelMatrices[0].rotate(-angle * localProgress, 0, 1, 0);
					panelMatrices[0].translate(dist * .5f, 0f, -9f);
				}

				// To
				panelMatrices[1].reset();
				{
					blendAlpha = 0f;
				}
			}
			break;
			case 1: // Slide
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(-dist * .5f, 0f, 0f);
					panelMatrices[0].rotate(-angle, 0, 1, 0);
					panelMatrices[0].translate(dist * .5f, 0f, -9f);
				}

				// To
				// Behind
				float diffx = 7f * FloatMath.cos(angleRad) * (1f - localProgress) * 2f;
				float diffz = 7f * FloatMath.sin(angleRad) * (1f - localProgress);

				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(-dist * .5f, 0f, 0f);
					panelMatrices[1].rotate(-angle, 0, 1, 0);
					// diffx is subtracted here, so the panel slides in from the side opposite to
					// mode 1.
					panelMatrices[1].translate(dist * .5f - diffx, 0f, -9f + diffz);
				}

				// Blend
				blendAlpha = .0f + .4f + .6f * localProgress;
			}
			break;
			case 2: // Pop up
			{
				// From
				panelMatrices[0].reset();

				// To
				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(-dist * .5f, 0f, 0f);
					panelMatrices[1].rotate(-angle * (1f - localProgress), 0, 1, 0);
					panelMatrices[1].translate(dist * .5f, 0f, -9f);
				}

				blendAlpha = 1f;
			}
			break;
			}
			break;
		// The vertical modes tilt about the X axis with the pivot offset along y.
		case 3: // Up
			switch (localStage) {
			case 0: // Rotate
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(0f, -dist * .5f, 0f);
					panelMatrices[0].rotate(angle * localProgress, 1, 0, 0);
					panelMatrices[0].translate(0f, dist * .5f, -9f);
				}

				// To
				panelMatrices[1].reset();
				{
					blendAlpha = 0f;
				}
			}
			break;
			case 1: // Slide
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(0f, -dist * .5f, 0f);
					panelMatrices[0].rotate(angle, 1, 0, 0);
					panelMatrices[0].translate(0f, dist * .5f, -9f);
				}

				// To
				// Behind
				float behindAmount = 7f * FloatMath.cos(angleRad) * (1f - localProgress);
				float diffz = 7f * FloatMath.sin(angleRad) * (1f - localProgress);

				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(0f, -dist * .5f, 0f);
					panelMatrices[1].rotate(angle, 1, 0, 0);
					panelMatrices[1].translate(0f, dist * .5f - behindAmount, -9f + diffz);
				}

				// Blend
				blendAlpha = .0f + .4f + .6f * localProgress;
			}
			break;
			case 2: // Pop up
			{
				// From
				panelMatrices[0].reset();

				// To
				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(0f, -dist * .5f, 0f);
					panelMatrices[1].rotate(angle * (1f - localProgress), 1, 0, 0);
					panelMatrices[1].translate(0f, dist * .5f, -9f);
				}

				blendAlpha = 1f;
			}
			break;
			}
			break;
		// Down mirrors Up: the pivot sign, the tilt sign and the sign of behindAmount are all
		// flipped.
		case 4: // Down
			switch (localStage) {
			case 0: // Rotate
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(0f, dist * .5f, 0f);
					panelMatrices[0].rotate(-angle * localProgress, 1, 0, 0);
					panelMatrices[0].translate(0f, -dist * .5f, -9f);
				}

				// To
				panelMatrices[1].reset();
				{
					blendAlpha = 0f;
				}
			}
			break;
			case 1: // Slide
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(0f, dist * .5f, 0f);
					panelMatrices[0].rotate(-angle, 1, 0, 0);
					panelMatrices[0].translate(0f, -dist * .5f, -9f);
				}

				// To
				// Behind
				float behindAmount = 7f * FloatMath.cos(angleRad) * (1f - localProgress);
				float diffz = 7f * FloatMath.sin(angleRad) * (1f - localProgress);

				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(0f, dist * .5f, 0f);
					panelMatrices[1].rotate(-angle, 1, 0, 0);
					panelMatrices[1].translate(0f, -dist * .5f + behindAmount, -9f + diffz);
				}

				// Blend
				blendAlpha = .0f + .4f + .6f * localProgress;
			}
			break;
			case 2: // Pop up
			{
				// From
				panelMatrices[0].reset();

				// To
				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(0f, dist * .5f, 0f);
					panelMatrices[1].rotate(-angle * (1f - localProgress), 1, 0, 0);
					panelMatrices[1].translate(0f, -dist * .5f, -9f);
				}

				blendAlpha = 1f;
			}
			break;
			}
			break;
		// The diagonal modes tilt about the (1,1,0) or (1,-1,0) axis with the pivot offset in both
		// x and y. Modes 5 to 8 differ only in the signs of the pivot, the tilt and the offsets.
		case 5: // Diagonal direction 1
			switch (localStage) {
			case 0: // Rotate
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(dist * .5f, -dist * .5f, 0f);
					panelMatrices[0].rotate(angle * localProgress, 1, 1, 0);
					panelMatrices[0].translate(-dist * .5f, dist * .5f, -9f);
				}

				// To
				panelMatrices[1].reset();
				{
					blendAlpha = 0f;
				}
			}
			break;
			case 1: // Slide
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(dist * .5f, -dist * .5f, 0f);
					panelMatrices[0].rotate(angle, 1, 1, 0);
					panelMatrices[0].translate(-dist * .5f, dist * .5f, -9f);
				}

				// To
				// Behind
				float diffx = 7f * FloatMath.cos(angleRad) * (1f - localProgress) * 2f;
				// The y offset is half of the doubled x offset, for example 2.96 against 5.92 at
				// the start of the stage.
				float diffy = 7f * FloatMath.cos(angleRad) * (1f - localProgress);
				float diffz = 7f * FloatMath.sin(angleRad) * (1f - localProgress);

				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(dist * .5f, -dist * .5f, 0f);
					panelMatrices[1].rotate(angle, 1, 1, 0);
					panelMatrices[1].translate(-dist * .5f + diffx, dist * .5f - diffy, -9f + diffz);
				}

				// Blend
				blendAlpha = .0f + .4f + .6f * localProgress;
			}
			break;
			case 2: // Pop up
			{
				// From
				panelMatrices[0].reset();

				// To
				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(dist * .5f, -dist * .5f, 0f);
					panelMatrices[1].rotate(angle * (1f - localProgress), 1, 1, 0);
					panelMatrices[1].translate(-dist * .5f, dist * .5f, -9f);
				}

				blendAlpha = 1f;
			}
			break;
			}
			break;
		// The pivot is first offset to (+x, +y), with a negative tilt about (1,-1,0). The slide
		// adds both diffx and diffy, whereas mode 5 subtracts diffy.
		case 6: // Diagonal direction 2
			switch (localStage) {
			case 0: // Rotate
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(dist * .5f, dist * .5f, 0f);
					panelMatrices[0].rotate(-angle * localProgress, 1, -1, 0);
					panelMatrices[0].translate(-dist * .5f, -dist * .5f, -9f);
				}

				// To
				panelMatrices[1].reset();
				{
					blendAlpha = 0f;
				}
			}
			break;
			case 1: // Slide
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(dist * .5f, dist * .5f, 0f);
					panelMatrices[0].rotate(-angle, 1, -1, 0);
					panelMatrices[0].translate(-dist * .5f, -dist * .5f, -9f);
				}

				// To
				// Behind
				float diffx = 7f * FloatMath.cos(angleRad) * (1f - localProgress) * 2f;
				float diffy = 7f * FloatMath.cos(angleRad) * (1f - localProgress);
				float diffz = 7f * FloatMath.sin(angleRad) * (1f - localProgress);

				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(dist * .5f, dist * .5f, 0f);
					panelMatrices[1].rotate(-angle, 1, -1, 0);
					panelMatrices[1].translate(-dist * .5f + diffx, -dist * .5f + diffy, -9f + diffz);
				}

				// Blend
				blendAlpha = .0f + .4f + .6f * localProgress;
			}
				break;
			case 2: // Pop up
			{
				// From
				panelMatrices[0].reset();

				// To
				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(dist * .5f, dist * .5f, 0f);
					panelMatrices[1].rotate(-angle * (1f - localProgress), 1, -1, 0);
					panelMatrices[1].translate(-dist * .5f, -dist * .5f, -9f);
				}

				blendAlpha = 1f;
			}
			break;
			}
			break;
		// Mode 7 reverses mode 6: the pivot is first offset to (-x, -y), the tilt is positive, and
		// both offsets are subtracted.
		case 7: // Diagonal direction 3
			switch (localStage) {
			case 0: // Rotate
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(-dist * .5f, -dist * .5f, 0f);
					panelMatrices[0].rotate(angle * localProgress, 1, -1, 0);
					panelMatrices[0].translate(dist * .5f, dist * .5f, -9f);
				}

				// To
				panelMatrices[1].reset();
				{
					blendAlpha = 0f;
				}
			}
			break;
			case 1: // Slide
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(-dist * .5f, -dist * .5f, 0f);
					panelMatrices[0].rotate(angle, 1, -1, 0);
					panelMatrices[0].translate(dist * .5f, dist * .5f, -9f);
				}

				// To
				// Behind
				float diffx = 7f * FloatMath.cos(angleRad) * (1f - localProgress) * 2f;
				float diffy = 7f * FloatMath.cos(angleRad) * (1f - localProgress);
				float diffz = 7f * FloatMath.sin(angleRad) * (1f - localProgress);

				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(-dist * .5f, -dist * .5f, 0f);
					panelMatrices[1].rotate(angle, 1, -1, 0);
					panelMatrices[1].translate(dist * .5f - diffx, dist * .5f - diffy, -9f + diffz);
				}

				// Blend
				blendAlpha = .0f + .4f + .6f * localProgress;
			}
				break;
			case 2: // Pop up
			{
				// From
				panelMatrices[0].reset();

				// To
				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(-dist * .5f, -dist * .5f, 0f);
					panelMatrices[1].rotate(angle * (1f - localProgress), 1, -1, 0);
					panelMatrices[1].translate(dist * .5f, dist * .5f, -9f);
				}

				blendAlpha = 1f;
			}
			break;
			}
			break;
		// Mode 8 reverses mode 5: the pivot is first offset to (-x, +y), the tilt is negative
		// about (1,1,0), diffx is subtracted and diffy is added.
		case 8: // Diagonal direction 4
			switch (localStage) {
			case 0: // Rotate
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(-dist * .5f, dist * .5f, 0f);
					panelMatrices[0].rotate(-angle * localProgress, 1, 1, 0);
					panelMatrices[0].translate(dist * .5f, -dist * .5f, -9f);
				}

				// To
				panelMatrices[1].reset();
				{
					blendAlpha = 0f;
				}
			}
			break;
			case 1: // Slide
			{
				// From
				panelMatrices[0].reset();
				{
					panelMatrices[0].scale(hx, hy, 1f);
					panelMatrices[0].translate(-dist * .5f, dist * .5f, 0f);
					panelMatrices[0].rotate(-angle, 1, 1, 0);
					panelMatrices[0].translate(dist * .5f, -dist * .5f, -9f);
				}

				// To
				// Behind
				float diffx = 7f * FloatMath.cos(angleRad) * (1f - localProgress) * 2f;
				float diffy = 7f * FloatMath.cos(angleRad) * (1f - localProgress);
				float diffz = 7f * FloatMath.sin(angleRad) * (1f - localProgress);

				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(-dist * .5f, dist * .5f, 0f);
					panelMatrices[1].rotate(-angle, 1, 1, 0);
					panelMatrices[1].translate(dist * .5f - diffx, -dist * .5f + diffy, -9f + diffz);
				}

				// Blend
				blendAlpha = .0f + .4f + .6f * localProgress;
			}
			break;
			case 2: // Pop up
			{
				// From
				panelMatrices[0].reset();

				// To
				panelMatrices[1].reset();
				{
					panelMatrices[1].scale(hx, hy, 1f);
					panelMatrices[1].translate(-dist * .5f, dist * .5f, 0f);
					panelMatrices[1].rotate(-angle * (1f - localProgress), 1, 1, 0);
					panelMatrices[1].translate(dist * .5f, -dist * .5f, -9f);
				}

				blendAlpha = 1f;
			}
			break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void load(int screenWidth, int screenHeight, EngineResources resources) {
		super.load(screenWidth, screenHeight, resources);

		// texture holds the slide shader program, and shape is the single mesh that both panels
		// are drawn with.
		texture = resources.textureManager.loadShader(ShaderProgram.SLIDE_VERTEX, ShaderProgram.SLIDE_FRAGMENT);
		shape = resources.resourceFactory.createShape("coloredshape");

		for (int i = 0; i < 2; ++i) {
			models[i].reset();
			panelMatrices[i] = new Matrix2();
			// Binding a fresh Matrix2 to each model makes the matrices rewritten in update the
			// ones draw renders. Calling update before load would reach null entries.
			models[i].setMatrix(panelMatrices[i]);

			panelModels[i] = new Mesh();
			panelModels[i].reset();
			modelMatrices[i] = new Matrix2();
			// Each extra mesh likewise gets its own Matrix2, separate from the panel matrices.
			panelModels[i].setMatrix(modelMatrices[i]);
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

		// Set uniforms
		texture.setUniformFloat(textureAlphaHandle, 1f);

		float t = progress();

		{
			// Linear filtering is used only when progress is exactly 0 or 1; nearest filtering is
			// used while the panels move.
			int filter = t == 0f || t == 1f ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;

			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
		}

		panelTextures[0] = firstTexture;
		panelTextures[1] = secondTexture;

		texture.bindTexture(panelTextures[0]);
		texture.render(models[0], renderContext, null);
		shape.draw();

		// Note: Layer must be drawn from back to front.
		texture.setUniformInt(useTextureAlphaHandle, 1);
		// blendAlpha from update sets the incoming panel's transparency, and blending is switched
		// on only around that one draw.
		texture.setUniformFloat(textureAlphaHandle, blendAlpha);

		// Blend front panel
		{
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			texture.bindTexture(panelTextures[1]);
			texture.render(models[1], renderContext, null);
			shape.draw();

			// Blending is disabled and texture alpha is switched off so the first panel of the
			// next frame is drawn opaque.
			GLES20.glDisable(GLES20.GL_BLEND);

			// Set uniform
			texture.setUniformInt(useTextureAlphaHandle, 0);
		}

		texture.release();
	}

	@Override
	public final void dispose() {
		// Releases the loaded shader and shape resources, then stops the animator that update
		// reads.
		releaseResources();
		animator.stop();
	}
}
