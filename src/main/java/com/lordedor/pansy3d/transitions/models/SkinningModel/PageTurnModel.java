/*
 * Animates a page turning over a background. A rotation chosen from the flags and the timer ratio
 * is built into a matrix that the page shader receives as RotMatrix, and the page mesh gets the
 * negated angle. applyFlags picks the mode and base rotation, and update rebuilds the matrix each
 * frame and measures the projected edge width. draw renders the target on a larger mesh further
 * back, then the page front from the source, then its back side in a second pass. init must run
 * first, since it creates both meshes and the programs.
 */
package com.lordedor.pansy3d.transitions.models.SkinningModel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class PageTurnModel extends SceneModel{
	protected Mesh[] models = new Mesh[2];

	protected ShaderProgram program = null;
	protected ShaderProgram programB = null;
	protected MeshBuffer texture = null;

	Matrix2 matrix = new Matrix2();
	private boolean nearestFilter;
	private boolean blendEnabled;

	float scaleX;
	float scaleY;

	float rotation = 0;
	float turnAngle;

	int aniRatioLoc, flagLoc, useColorLoc, rotMatrixLoc;

	int backFaceLoc, actualWidthLoc;
	int mode;
	EdgeTracker tracker = new EdgeTracker(this);

	float actualWidth;

	boolean animate = true;

	@Override
	public final void update(float delta) {
		super.update(delta);

		float ratio = transitionTimer.getRatio();

		int ordinal = flags;

		// The matrix restarts from identity every frame, so for any mode other than 0 or 1 it
		// stays identity.
		matrix.setIdentity();

		if (mode == 1) {
			float theta = 0;
			if (animate) {
				// Low four bits select the direction
				switch (ordinal & 0xf) {
				case 1:
				case 4:
					// Theta falls from 45 degrees at ratio 0 to 0 at ratio 1; for example, ratio
					// 0.5 gives 22.5. Cases 2 and 3 mirror this with -45, and other low-nibble
					// values leave theta at 0.
					theta = (1 - ratio) * 45;
					break;
				case 2:
				case 3:
					theta = (1 - ratio) * -45;
					break;

				}

			} else
				theta = turnAngle;
			// The page mesh is scaled square by scaleX, so this matrix stretches y by
			// scaleY/scaleX. For example, width 1 and height 1.5 give a factor of 1.5.
			matrix.scale(1f, scaleY / scaleX, 1f);
			matrix.rotate(theta + rotation, 0, 0, 1);
			models[0].resetRotation();

			// The mesh takes the negated angle of the shader matrix, and resetRotation before it
			// keeps rotations from piling up across frames.
			models[0].rotateZ(-theta - rotation);
		} else if (mode == 0) {
			matrix.scale(1f, scaleY / scaleX, 1f);
			matrix.rotate(rotation, 0, 0, 1);
			models[0].resetRotation();

			models[0].rotateZ(-rotation);
		}

		// Width of the rotated edge, passed to the shader as ActualWidth
		Matrix2.multiplyVector(tracker.startProjected, tracker.model.matrix, tracker.startCorner);
		Matrix2.multiplyVector(tracker.endProjected, tracker.model.matrix, tracker.endCorner);

		// The width is twice the larger distance of the two projected corners from x = 0; for
		// example, x values -3 and 4 give 8. The width is stored on the tracker's model, and draw
		// sends this model's actualWidth as ActualWidth.
		float width = Math.max(Math.abs(tracker.startProjected[0]),
				Math.abs(tracker.endProjected[0])) * 2f;

		tracker.model.actualWidth = width;
	}

	@Override
	public final void applyFlags(float delta, final int flags,
			boolean inactive, RenderState capabilities) {
		int ordinal = flags;

		// Mode defaults to 0, and rotation keeps its previous value when neither mode bit is set
		// or the low four bits match no case. If both bits are set, 0x1000000 wins.
		mode = 0;

		blendEnabled = true;
		if ((ordinal & 0x1000000) == 0x1000000) {
			mode = 0;
			switch (ordinal & 0xf) {
			case 1:
				rotation = 0;
				break;
			case 2:
				rotation = 180;
				break;
			case 3:
				rotation = 90;
				break;
			case 4:
				rotation = -90;
				break;
			case 5:
				rotation = 45;
				break;
			case 6:
				rotation = -45;
				break;
			case 7:
				rotation = 135;
				break;
			case 8:
				rotation = 225;
				break;
			}
		} else if ((ordinal & 0x2000000) == 0x2000000) {
			mode = 1;
			switch (ordinal & 0xf) {
			case 1:
				rotation = 0;
				break;
			case 2:
				rotation = 180;
				break;
			case 3:
				rotation = 90;
				break;
			case 4:
				rotation = -90;
				break;
			}
		}
		super.applyFlags(delta, flags, inactive, capabilities);
	}

	@Override
	public final void init(int width, int height,
			EngineResources res) {
		super.init(width, height, res);
		program = res.textureManager.loadProgram(ShaderProgram.PAGE_TURN_FRAGMENT,
				ShaderProgram.PAGE_TURN_VERTEX);
		programB = res.textureManager.loadProgram(ShaderProgram.TEXTURE_FRAGMENT,
				ShaderProgram.TEXTURE_VERTEX);
		texture = res.resourceFactory.getShape("densedshape30x30");

		for (int i = 0; i < 2; i++)
			models[i] = new Mesh();

		// The background mesh sits at -14, further along -z than the page at -9. Only the page
		// mesh has its scale, rotation and position folded into its matrix here.
		models[0].setPosition(0, 0, -9);
		models[1].setPosition(0, 0, -14);
		models[0].applyScale();
		models[0].applyRotation();
		models[0].applyPosition();
		models[0].updateMatrix();

		aniRatioLoc = program.getUniformLocation("AniRatio");
		flagLoc = program.getUniformLocation("Flag");
		backFaceLoc = program.getUniformLocation("BackFace");
		rotMatrixLoc = program.getUniformLocation("RotMatrix");
		actualWidthLoc = program.getUniformLocation("ActualWidth");
		useColorLoc = program.getUniformLocation("UseColor");
	}

	@Override
	public final void draw(RenderContext ctx) {
		if (program != null && texture != null) {
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			programB.begin();
			programB.setTransform(models[1], ctx, null);
			programB.bindShape(texture);
			programB.bindTexture(targetTexture, 0);
			programB.setUniform(programB.getUniformLocation("UseColor"), targetTexture == null ? 1 : 0);
			if (nearestFilter) {
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

			}
			texture.draw();
			programB.end();

			program.begin();
			program.bindShape(texture);
			GLES20.glEnable(GLES20.GL_CULL_FACE);

			float delta = transitionTimer.getRatio();
			program.setUniform(aniRatioLoc, delta);
			program.setUniform(flagLoc, mode);
			program.setUniform(actualWidthLoc, actualWidth);
			GLES20.glUniformMatrix4fv(rotMatrixLoc, 1, false, matrix.values, 0);

			program.setTransform(models[0], ctx, null);

			// The page front is drawn with clockwise winding as front and with blending on, so
			// alpha from the shader lets the background show through.
			GLES20.glFrontFace(GLES20.GL_CW);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
					GLES20.GL_ONE_MINUS_SRC_ALPHA);
			program.setUniform(backFaceLoc, sourceTexture == null ? 1 : 0);
			program.setUniform(useColorLoc, 0);
			program.bindTexture(sourceTexture, 0);
			if (nearestFilter) {
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

			}
			texture.draw();
			GLES20.glDisable(GLES20.GL_BLEND);
			// Switching back to counter-clockwise winding while culling stays on keeps the
			// opposite faces of the same mesh. The next draw therefore renders the page's back
			// side, with UseColor set to 1.
			GLES20.glFrontFace(GLES20.GL_CCW);

			if (blendEnabled) {
				program.setUniform(useColorLoc, 1);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
						GLES20.GL_ONE_MINUS_SRC_ALPHA);
			}
			texture.draw();
			if (blendEnabled)
				GLES20.glDisable(GLES20.GL_BLEND);
			program.end();
			GLES20.glEnable(GLES20.GL_CULL_FACE);
		}
	}

	@Override
	public final void onSizeChanged(float scaleRatio) {
		super.onSizeChanged(scaleRatio);
		// The page uses five times the width on both axes, while the background uses 7.5 times
		// width and height so it reaches past the page. For example, width 2 gives 10 and 15.
		scaleX = getWidth() * 10 / 2;
		scaleY = getHeight() * 10 / 2;
		models[0].setScale(scaleX, scaleX, 1);
		float w = getWidth() * 15 / 2;
		float h = getHeight() * 15 / 2;
		models[1].setScale(w, h, 1);
	}

	@Override
	protected final void resizeModels() {
		scaleX = getWidth() * 10 / 2;
		scaleY = getHeight() * 10 / 2;
		models[0].setScale(scaleX, scaleX, 1);
		float w = getWidth() * 15 / 2;
		float h = getHeight() * 15 / 2;
		models[1].setScale(w, h, 1);
	}

	@Override
	public final void dispose() {
		releaseResources();
		transitionTimer.stop();
	}
}
