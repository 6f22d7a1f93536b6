/*
 * Blends a target texture over a source in two passes on one quad mesh. The texture program first
 * draws the source with depth testing off. The fade program then draws again with alpha blending,
 * taking AniRatio from the eased timer and Flag from the mode that applyFlags derived from the low
 * four bits of the flags. init must run before the other methods, since it creates the quad and
 * the uniform locations they use. The size hooks set the quad's scale, which update reapplies each
 * frame.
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

public final class QuadFadeModel extends SceneModel{
	protected ShaderProgram program = null;
	protected ShaderProgram programB = null;
	protected MeshBuffer texture = null;

	float scaleX;
	float scaleY;

	protected Mesh quad;
	int aniRatioLoc, sampler2Loc, flagLoc;
	int mode;

	@Override
	public final void update(float delta) {
		super.update(delta);
		quad.setScale(scaleX, scaleY, 1f);
		int ordinal = flags;
	}

	@Override
	public final void applyFlags(float delta, final int flags,
			boolean inactive, RenderState capabilities) {
		// Low-nibble values 1 to 8 become modes 0 to 7. Other values, including 0, leave mode
		// unchanged from the previous call.
		int stripped = flags & 0xf;

		if (stripped == 1)
			mode = 0;
		else if (stripped == 2)
			mode = 1;
		else if (stripped == 3)
			mode = 2;
		else if (stripped == 4)
			mode = 3;
		else if (stripped == 5)
			mode = 4;
		else if (stripped == 6)
			mode = 5;
		else if (stripped == 7)
			mode = 6;
		else if (stripped == 8)
			mode = 7;
		super.applyFlags(delta, flags, inactive, capabilities);
	}

	@Override
	public final void init(int width, int height,
			EngineResources res) {
		super.init(width, height, res);
		program = res.textureManager.loadProgram(ShaderProgram.QUAD_FADE_FRAGMENT,
				ShaderProgram.QUAD_FADE_VERTEX);
		programB = res.textureManager.loadProgram(ShaderProgram.TEXTURE_FRAGMENT,
				ShaderProgram.TEXTURE_VERTEX);
		texture = res.resourceFactory.getShape("quadshape");

		quad = new Mesh();
		quad.setPosition(0, 0, -1);

		textureAlphaLoc = program.getUniformLocation("TextureAlpha");

		flagLoc = program.getUniformLocation("Flag");
		aniRatioLoc = program.getUniformLocation("AniRatio");
		sampler2Loc = program.getUniformLocation("Sampler2");
	}

	@Override
	public final void draw(RenderContext ctx) {
		if (programB != null && program != null && texture != null) {
			// Depth testing is off so the second pass, on the same quad at the same depth, is not
			// rejected against the first.
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			programB.begin();
			programB.bindShape(texture);
			programB.bindTexture(sourceTexture);
			programB.setTransform(quad, ctx, null);
			texture.draw();
			programB.end();

			program.begin();
			program.bindShape(texture);
			GLES20.glEnable(GLES20.GL_CULL_FACE);

			float delta = transitionTimer.getEasedRatio();
			program.setUniform(aniRatioLoc, delta);
			program.setUniform(flagLoc, mode);

			program.setTransform(quad, ctx, null);

			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

			GLES20.glFrontFace(GLES20.GL_CW);
			// Unit assignment is the reverse of the page models: the source goes on unit 1, which
			// Sampler2 reads, and the target on unit 0.
			program.bindTexture(sourceTexture, 1);
			program.bindTexture(targetTexture, 0);
			program.setUniform(sampler2Loc, 1);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
					GLES20.GL_ONE_MINUS_SRC_ALPHA);
			texture.draw();
			GLES20.glDisable(GLES20.GL_BLEND);
			program.end();
		}
	}

	@Override
	public final void onSizeChanged(float scaleRatio) {
		super.onSizeChanged(scaleRatio);
		// The quad scales to exactly the view size, since the factor 2/2 is one; for example,
		// width 3 gives scaleX 3.
		scaleX = getWidth() * 2 / 2;
		scaleY = getHeight() * 2 / 2;
		quad.setScale(scaleX, scaleY, 1);
	}

	@Override
	protected final void resizeModels() {
		scaleX = getWidth() * 2 / 2;
		scaleY = getHeight() * 2 / 2;
		quad.setScale(scaleX, scaleY, 1);
	}

	@Override
	public final void dispose() {
		releaseResources();
		transitionTimer.stop();
	}
}
