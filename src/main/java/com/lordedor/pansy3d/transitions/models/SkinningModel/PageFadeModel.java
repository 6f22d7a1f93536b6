/*
 * Renders a transition between a source and a target texture in one shader pass over a dense 20x20
 * grid mesh. applyFlags turns the flag value into a shader variant, and init loads the program and
 * caches its uniform locations. The size hooks set the mesh scale, which update reapplies every
 * frame. draw sends the eased timer ratio, the variant and both textures to the shader. init must
 * run before update, draw or the size hooks, because they use the meshes and locations it creates.
 */
package com.lordedor.pansy3d.transitions.models.SkinningModel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class PageFadeModel extends SceneModel{
	/**
	 * Two meshes are created and scaled alike, but draw takes its transform from the first one
	 * only.
	 */
	protected Mesh[] models = new Mesh[2];

	protected ShaderProgram program = null;
	protected MeshBuffer texture = null;
	float scaleX;
	float scaleY;
	int variant;

	int aniRatioLoc, sampler2Loc, flagLoc;

	@Override
	public final void update(float delta) {
		super.update(delta);
		for (int i = 0; i < 2; i++)
			models[i].setScale(scaleX, scaleY, 1);
		int ordinal = flags;

	}

	@Override
	public final void applyFlags(float delta, final int flags,
			boolean inactive, RenderState capabilities) {
		// The whole flag value is compared, so flags 1 to 4 map to variants 0 to 3. Anything else,
		// such as 5 or 0x1000001, falls back to variant 0.
		variant = 0;

		if (flags == 1)
			variant = 0;
		else if (flags == 2)
			variant = 1;
		else if (flags == 3) {
			variant = 2;
		} else if (flags == 4) {
			variant = 3;
		}
		super.applyFlags(delta, flags, inactive, capabilities);
	}

	@Override
	public final void init(int width, int height,
			EngineResources res) {
		super.init(width, height, res);
		program = res.textureManager.loadProgram(ShaderProgram.PAGE_FADE_FRAGMENT,
				ShaderProgram.PAGE_FADE_VERTEX);
		texture = res.resourceFactory.getShape("densedshape20x20");

		for (int i = 0; i < 2; i++) {
			models[i] = new Mesh();
			models[i].setPosition(0, 0, -9);
		}

		aniRatioLoc = program.getUniformLocation("AniRatio");
		sampler2Loc = program.getUniformLocation("Sampler2");
		flagLoc = program.getUniformLocation("Flag");
	}

	@Override
	public final void draw(RenderContext ctx) {
		if (program != null && texture != null) {
			program.begin();
			program.bindShape(texture);
			GLES20.glEnable(GLES20.GL_CULL_FACE);

			// Eased progress drives AniRatio. The source goes on texture unit 0 and the target on
			// unit 1, and Sampler2 is pointed at unit 1 so the shader reads the target there.
			float delta = transitionTimer.getEasedRatio();
			program.setUniform(aniRatioLoc, delta);
			program.setUniform(flagLoc, variant);

			program.setTransform(models[0], ctx, null);

			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glFrontFace(GLES20.GL_CW);
			program.bindTexture(sourceTexture, 0);
			program.bindTexture(targetTexture, 1);
			program.setUniform(sampler2Loc, 1);
			texture.draw();
			program.end();
		}
	}

	@Override
	public final void onSizeChanged(float scaleRatio) {
		super.onSizeChanged(scaleRatio);
		// Each axis scales to five times the view size; for example, a width of 2 gives scaleX 10.
		scaleX = getWidth() * 10 / 2;
		scaleY = getHeight() * 10 / 2;
		for (int i = 0; i < 2; i++) {
			models[i].setScale(scaleX, scaleY, 1);
		}
	}

	@Override
	protected final void resizeModels() {
		scaleX = getWidth() * 10 / 2;
		scaleY = getHeight() * 10 / 2;
		for (int i = 0; i < 2; i++) {
			models[i].setScale(scaleX, scaleY, 1);
		}
	}

	@Override
	public final void dispose() {
		releaseResources();
		transitionTimer.stop();
	}
}
