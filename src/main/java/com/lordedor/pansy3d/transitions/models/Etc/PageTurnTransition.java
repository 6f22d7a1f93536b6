/*
 * Draws a page turn between two textures with a shader that takes precomputed strip geometry, a
 * Ratio uniform and a Page index. initialize loads the program and has PageMeshBuilder fill the
 * front and back strip buffers once. prepare records the direction and mesh type, update turns
 * timer progress into the progress field, and draw reads all of them. While the timer is in stage
 * 0 only one page is drawn flat; after that, both pages are drawn over the same strips with
 * blending on.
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

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PageTurnTransition extends SceneModel {
	protected Mesh[] pageModels = new Mesh[2];
	protected ShaderProgram program = null;
	protected MeshBuffer solidShape = null;

	/**
	 * Sent to the shader as Ratio during the curl; update rewrites it each frame and release sets
	 * it to 0.
	 */
	float progress = 0.15f;
	int meshType = 11;
	/**
	 * Strips per page; each buffer holds 18 floats per strip, and each page draw uses segments * 6
	 * vertices.
	 */
	int segments = 500;

	float width;
	float height;

	boolean forward;
	PageMeshBuilder meshBuilder = new PageMeshBuilder(this);
	int useTextureAlphaHandle;
	int positionHandle;
	int texCoordHandle;
	int pageHandle;
	int ratioHandle;

	@Override
	public void update(float timeSpan) {
		// Read before super.update, so the non-forward case uses the value from before this
		// update, while the forward case reads it afterwards.
		float prog = getProgress();

		super.update(timeSpan);

		if (forward) {
			// Forward turns run progress from 1 down to 0.
			progress = 1.0f - getProgress();
		} else {
			progress = prog;
		}

	}

	@Override
	public void prepare(float image, int meshType, boolean flipped,
			RenderState state) {
		// When this is true, draw swaps which texture is pages[0] and update inverts progress.
		this.forward = flipped;
		this.meshType = meshType;
		super.prepare(image, meshType, flipped, state);
	}

	@Override
	public void initialize(int mWidth, int mHeight, EngineResources resources) {
		super.initialize(mWidth, mHeight, resources);

		program = resources.textureManager.getProgram(ShaderProgram.PAGE_TURN_VERTEX_SHADER,
				ShaderProgram.PAGE_TURN_FRAGMENT_SHADER);
		solidShape = resources.resourceFactory.getShape("solidshape");

		for (int i = 0; i < 2; i++) {
			pageModels[i] = new Mesh();
			// Pushes both page models back one unit; resize and updateLayout later scale them to
			// the page size.
			pageModels[i].translate(0f, 0f, -1f);
		}

		this.textureAlphaHandle = program.getHandle("TextureAlpha");
		this.useTextureAlphaHandle = program.getHandle("UseTextureAlpha");
		this.texCoordHandle = program.getAttribLocation("TextureCoord");
		this.positionHandle = program.getAttribLocation("Position");
		this.ratioHandle = program.getHandle("Ratio");
		this.pageHandle = program.getHandle("Page");

		// build the sliced page geometry
		meshBuilder = new PageMeshBuilder(this);
		// Each buffer needs 500 * 3 * 6 * 4 = 36000 bytes, which is 18 four-byte floats per strip,
		// in native byte order so GL can read the direct memory.
		meshBuilder.positionsFront = ByteBuffer
				.allocateDirect(segments * 3 * 6 * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		meshBuilder.texCoordsFront = ByteBuffer
				.allocateDirect(segments * 3 * 6 * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		meshBuilder.positionsBack = ByteBuffer
				.allocateDirect(segments * 3 * 6 * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		meshBuilder.texCoordsBack = ByteBuffer
				.allocateDirect(segments * 3 * 6 * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();

		// Each index fills one front and one back strip, and each call draws its own random shade.
		for (int i = 0; i < segments; i++) {
			meshBuilder.fillSlice(i, segments, true);
			meshBuilder.fillSlice(i, segments, false);
		}

		((Buffer) meshBuilder.positionsFront).position(0);
		((Buffer) meshBuilder.texCoordsFront).position(0);
		((Buffer) meshBuilder.positionsBack).position(0);
		((Buffer) meshBuilder.texCoordsBack).position(0);
	}

	@Override
	public void draw(RenderContext renderContext) {
		if (program == null || solidShape == null)
			return;

		TextureInfo[] pages = new TextureInfo[2];

		// select page textures based on direction
		if (forward) {
			pages[0] = textureTo;
			pages[1] = textureFrom;
		} else {
			pages[0] = textureFrom;
			pages[1] = textureTo;
		}

		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glFrontFace(GLES20.GL_CW);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		// Stage 0 shows pages[1] alone on the solid shape with texture alpha off, without blending
		// or strip geometry.
		if (timer.getStage() == 0) {
			activeTexture = textureTo;
			program.begin();
			program.drawMesh(pageModels[0], renderContext, null);
			program.bindTexture(pages[1]);
			program.bindBuffer(solidShape);

			ShaderProgram.setUniformInt(useTextureAlphaHandle, 0);
			solidShape.draw();
			program.end();
		} else {

			// do page curl
			activeTexture = textureFrom;
			program.begin();
			program.drawMesh(pageModels[1], renderContext, null);
            ShaderProgram.setUniformInt(useTextureAlphaHandle, 1);

			// enable alpha blending
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			// set ratio
            ShaderProgram.setUniformFloat(ratioHandle, progress);

			GLES20.glEnableVertexAttribArray(positionHandle);
			GLES20.glEnableVertexAttribArray(texCoordHandle);

			// select the page geometry for the shape used
			switch (meshType) {
			case 12:
                ShaderProgram.setVertexAttribPointer(positionHandle, 3, meshBuilder.positionsBack);
                ShaderProgram.setVertexAttribPointer(texCoordHandle, 3, meshBuilder.texCoordsBack);

				// draw the first page
				program.bindTexture(pages[0]);
                ShaderProgram.setUniformInt(pageHandle, 0);
				// 500 strips of 6 vertices give 3000 vertices; Page 0 and Page 1 let the shader
				// treat the two textures differently over the same strips.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, segments * 6);
				// draw the second page
				program.bindTexture(pages[1]);
                ShaderProgram.setUniformInt(pageHandle, 1);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, segments * 6);

				break;

			default:

                ShaderProgram.setVertexAttribPointer(positionHandle, 3, meshBuilder.positionsFront);
                ShaderProgram.setVertexAttribPointer(texCoordHandle, 3, meshBuilder.texCoordsFront);

				// draw the first page
				program.bindTexture(pages[0]);
                ShaderProgram.setUniformInt(pageHandle, 0);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, segments * 6);
				// draw the second page
				program.bindTexture(pages[1]);
                ShaderProgram.setUniformInt(pageHandle, 1);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, segments * 6);

				break;
			}

			// Disables the attribute arrays and blending again so later draws using other buffers
			// are not affected.
			GLES20.glDisableVertexAttribArray(positionHandle);
			GLES20.glDisableVertexAttribArray(texCoordHandle);
			GLES20.glDisable(GLES20.GL_BLEND);

			program.end();
		}
	}

	@Override
	public void resize(float ratio) {
		super.resize(ratio);

		this.width = getPageWidth();
		this.height = getPageHeight();

		for (int i = 0; i < 2; i++) {
			// Both page models are scaled to the current page size, here and in updateLayout.
			pageModels[i].scale(width, height, 1f);
		}

	}

	@Override
	protected void updateLayout() {

		this.width = getPageWidth();
		this.height = getPageHeight();

		for (int i = 0; i < 2; i++) {
			pageModels[i].scale(width, height, 1f);
		}
	}

	@Override
	public void release() {
		// Resets only the timer and progress; the buffers and program stay for reuse.
		timer.reset();
		progress = 0;
	}

}
