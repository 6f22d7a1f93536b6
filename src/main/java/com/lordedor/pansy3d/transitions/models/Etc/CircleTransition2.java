/*
 * Draws a circular transition in two passes over one shared "solidshape" mesh. A mask pass draws
 * the first texture, then a radial-alpha pass blends the second texture over it. initialize must
 * run first, because it creates both meshes, looks up the programs and stores the uniform
 * locations. update refreshes the radius from input and derives the shader flag from effectType
 * each frame. resize and updateSize scale both meshes to the model size, and that width and height
 * also feed the aspect uniform in draw.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineContext;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class CircleTransition2 extends SceneModel {
	protected Mesh[] meshes = new Mesh[2];

	protected ShaderProgram program = null;
	protected ShaderProgram maskProgram = null;
	protected MeshBuffer solidShape = null;
	TextureInfo[] textures = new TextureInfo[2];

	int useTextureAlphaHandle;
	int radiusHandle;
	int distAlphaHandle;
	int flagHandle;

	float width;
	float height;
	float maxRadius;

	int flagValue;

	FloatBuffer vertexBuffer;

	@Override
	public void update(float timeDelta) {
		super.update(timeDelta);
		// The radius is re-read from the input every frame. draw sends it unchanged as
		// TextureAlpha and divided by 1.5 as Radius, so an input of 0.9 gives a Radius of 0.6.
		maxRadius = input.getValue();

		for (int i = 0; i < 2; i++) {
			meshes[i].updateTransform();
		}
		// The flag is offset from effectType, so effectType 6 gives flag 1.
		flagValue = effectType - 5;
	}

	@Override
	public void initialize(int width, int height, EngineContext resources) {
		super.initialize(width, height, resources);
		program = resources.shaders.getProgram(ShaderProgram.RADIAL_ALPHA_VERTEX_SHADER,
		                                                 ShaderProgram.RADIAL_ALPHA_FRAGMENT_SHADER);
		maskProgram = resources.shaders.getProgram(ShaderProgram.MASK_VERTEX_SHADER,
		                                                 ShaderProgram.MASK_FRAGMENT_SHADER);
		solidShape = resources.meshes.getMesh("solidshape");

		for (int i = 0; i < 2; i++) {
			meshes[i] = new Mesh();
			meshes[i].setPosition(0.0f, 0.0f, -1.0f);
		}

		// paramHandle is inherited from SceneModel and here holds the TextureAlpha location.
		paramHandle = program.getUniformLocation("TextureAlpha");
		useTextureAlphaHandle = program.getUniformLocation("UseTextureAlpha");
		radiusHandle = program.getUniformLocation("Radius");
		distAlphaHandle = program.getUniformLocation("DistAlpha");
		flagHandle = program.getUniformLocation("Flag");

		// PI/90 is 2 degrees, so 180 vertices cover 2 × 180 = 360 degrees, one full circle stored
		// in 540 floats.
		double radiansPerVertex = Math.PI / 90;

		// Unit circle points in 2-degree steps.
		float[] mVerticesData = new float[3 * (6 * 30)];
		int i = 0;
		float angleInRadians = 0.0f;
		for (int vertex = 0; vertex < 6 * 30; vertex++) {
			mVerticesData[i + 0] = (float) Math.cos(angleInRadians);
			mVerticesData[i + 1] = (float) Math.sin(angleInRadians);
			mVerticesData[i + 2] = 0;
			i += 3;
			angleInRadians = (float) (angleInRadians + radiansPerVertex);
		}

		// Four bytes per float and native byte order match what GL reads. position(0) rewinds the
		// buffer after put so reads start at the first vertex.
		ByteBuffer buffer = ByteBuffer.allocateDirect(mVerticesData.length * 4);
		buffer.order(ByteOrder.nativeOrder());
		vertexBuffer = buffer.asFloatBuffer();
		vertexBuffer.put(mVerticesData);
		vertexBuffer.position(0);
	}

	@Override
	public void draw(RenderContext renderContext) {
		// Nothing is drawn until initialize has obtained both programs and the mesh.
		if (program == null || maskProgram == null || solidShape == null) {
			return;
		}

		// draw mask.
		maskProgram.begin();
		maskProgram.bindMesh(solidShape);
		maskProgram.bindTexture(firstTexture);
		maskProgram.setMatrices(meshes[0], renderContext, null);
		solidShape.draw();
		maskProgram.end();

		// draw image.
		program.begin();
		program.bindMesh(solidShape);
		// The textures are re-copied on every draw so they follow the current first and second
		// textures.
		textures[0] = firstTexture;
		textures[1] = secondTexture;

		// Depth testing is turned off because both meshes sit at the same z of -1, which keeps the
		// second quad from being rejected against the mask's depth.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		program.setUniform(useTextureAlphaHandle, 1);
		program.setUniform(radiusHandle, maxRadius / 1.5f);
		// This is the aspect ratio, for example 1080 / 1920 = 0.5625.
		program.setUniform(distAlphaHandle, height / width);
		program.setUniform(paramHandle, maxRadius);
		program.setUniform(flagHandle, flagValue);

		program.bindTexture(textures[1]);
		program.setMatrices(meshes[1], renderContext, null);
		solidShape.draw();

		// The state changed above is restored so that later draws keep the default depth and blend
		// settings.
		program.setUniform(useTextureAlphaHandle, 0);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		program.end();
	}

	@Override
	public void resize(float timeDelta) {
		super.resize(timeDelta);
		width = getWidth();
		height = getHeight();
		for (int i = 0; i < 2; i++) {
			meshes[i].setScale(width, height, 1.0f);
		}
	}

	@Override
	protected void updateSize() {
		width = getWidth();
		height = getHeight();
		for (int i = 0; i < 2; i++) {
			meshes[i].setScale(width, height, 1.0f);
		}
	}

	@Override
	public void release() {
		releaseResources();
		input.release();
	}

}
