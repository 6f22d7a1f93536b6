/*
 * Renders a grid-based transition. init builds gridSize × gridSize GridCell quads, each with a
 * random depth and a start time based on its row and column, and uploads them once into one
 * interleaved vertex buffer object. update samples timeline progress into ratio and textureNum,
 * and setDirection stores the transition kind in flag. draw sends ratio and flag to the grid
 * shader and draws the whole grid twice: first after binding the from texture with TextureNum 0,
 * then after binding the to texture with TextureNum 1. init must run before draw so that the
 * handles and the buffer object exist.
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
import java.nio.FloatBuffer;
import java.util.Random;

public final class GridTransition extends SceneModel {
	protected Mesh	models[]	= new Mesh[2];
	protected ShaderProgram	program		= null;
	protected MeshBuffer	solidShape	= null;

	// Shader Handle
	int				texCoordHandle;
	int				positionHandle;
	int				textureNumHandle;
	int				ratioHandle;
	int				flagHandle;

	// Vertex Data
	float			width, height;
	FloatBuffer		vertexBuffer;

	// For Datas
	float			ratio		= 0.0F;
	float			threshold	= 0.5F;

	/**
	 * Set from transitionKind in setDirection and sent as the Flag uniform on every draw.
	 */
	int				flag		= 1;								
	int				textureNum	= 1;								
	/**
	 * Cells per side. The buffer size, the cell edge 2/gridSize and the draw count
	 * gridSize*gridSize*6 all derive from it, so 50 gives 2500 cells and 15000 vertices.
	 */
	int				gridSize	= 50;								
	int[]			vboIds		= new int[1];

	@Override
	public final void setDirection(float progressOffset, int transitionKind, boolean isFirstTransition,
			RenderState initialState)
	{
		
		flag = transitionKind;
		super.setDirection(progressOffset, transitionKind, isFirstTransition, initialState);
	}

	@Override
	public final void init(int windowWidth, int windowHeight, EngineResources resources)
	{
		super.init(windowWidth, windowHeight, resources);
		

		program = resources.textureManager.createProgram(ShaderProgram.GRID_VERTEX_SHADER,
				ShaderProgram.GRID_FRAGMENT_SHADER);

		solidShape = resources.resourceFactory.loadMeshBuffer("solidshape");

	
		for (int i = 0; i < 2; i++) {
			models[i] = new Mesh();
			models[i].setTranslation(0.0f, 0.0f, -20.0f);
		}

		// Set Handler
		texCoordHandle = program.getAttribHandle("TextureCoord");
		positionHandle = program.getAttribHandle("Position");
		textureAlphaHandle = program.getUniformHandle("TextureAlpha");
		textureNumHandle = program.getUniformHandle("TextureNum");
		ratioHandle = program.getUniformHandle("Ratio");
		flagHandle = program.getUniformHandle("Flag");

		// Init Vertices
		vertexBuffer = ByteBuffer.allocateDirect(gridSize * gridSize * 42 * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Each cell contributes 6 vertices of 7 floats (x, y, z, then u, v, depth, startTime),
		// which is 42 floats and why the buffer holds gridSize*gridSize*42 floats of 4 bytes.
		// offset counts the floats written so far.
		int offset = 0;
		float[] quadData = new float[4];
		float[] quadVertex = new float[3];
		int attribIndex = 0;
		for (int i = 0; i < gridSize; i++) {
			for (int j = 0; j < gridSize; j++) {
				GridCell tempCell = new GridCell(this);
				// fraction is the cell edge within the [0,2] span, 0.04 for a 50-cell grid. i
				// drives the x origin and j the y origin passed to buildQuad.
				float fraction = 2.0f / tempCell.owner.gridSize;
				float begin = i * fraction;
				float begin2 = j * fraction;

				// Program Value
				Random r = new Random();
				tempCell.positive = r.nextBoolean();
				float startI = gridSize - i;
				float startJ = gridSize - j;
				// The row term is scaled by 10000 and truncated to an integer, while the column
				// term below stays under 0.25, so one float carries both. For i = 0 (startI = 50)
				// the row part lies in 0..250, and for i = 49 (startI = 1) it lies in about
				// 2205..2455. A random tenth jitters each term.
				tempCell.startTime += (int) ((1 - (((startI / tempCell.owner.gridSize) * 0.9f)
						+ (r.nextFloat() * 0.1f))) / 4.0f * 10000);
				tempCell.startTime += (1 - (((startJ / tempCell.owner.gridSize) * 0.90f)
						+ (r.nextFloat() * 0.1f))) / 4.0f;

				// nextFloat is in [0,1), so depth falls in [0,5) when positive and in (-5,0]
				// otherwise.
				if (tempCell.positive) {
					tempCell.depth = r.nextFloat() * 5.0f;
					if (tempCell.depth < 0) {
						tempCell.depth = 0.0f;
					}
				} else {
					tempCell.depth = r.nextFloat() * (-5.0f);
					if (tempCell.depth > 0) {
						tempCell.depth = 0.0f;
					}
				}

				// Program Value
				tempCell.buildQuad(begin, begin2, fraction);
				attribIndex = 0;

				// Set Buffers
				for (int k = 0; k < 18; k += 3) {
					quadVertex[0] = tempCell.vertices[k];
					quadVertex[1] = tempCell.vertices[k + 1];
					quadVertex[2] = tempCell.vertices[k + 2];

					vertexBuffer.position(offset);
					vertexBuffer.put(quadVertex);
					offset += quadVertex.length;

					quadData[0] = tempCell.vertexData[attribIndex];
					quadData[1] = tempCell.vertexData[attribIndex + 1];
					quadData[2] = tempCell.vertexData[attribIndex + 2];
					quadData[3] = tempCell.vertexData[attribIndex + 3];

					vertexBuffer.position(offset);
					vertexBuffer.put(quadData);
					offset += quadData.length;

					attribIndex += 4;
				}
			}
		}

		vertexBuffer.position(0);

		// Set VBO
		GLES20.glGenBuffers(1, vboIds, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboIds[0]);
		// capacity() counts floats, so multiplying by 4 gives the size in bytes.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4,
				vertexBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		vertexBuffer.limit(0);
		vertexBuffer = null;
		
	}
	
	@Override
	public final void release()
	{
		textureNum = 1;
		timeline.stop();
		this.releaseModels();
	}

	@Override
	public final void reset()
	{
		super.reset();
	}
	
	@Override
	public final void update(float delta)
	{
		// Set Texture Num
		float currentTime = this.getProgress();
		super.update(delta);

		if (currentTime >= threshold) {
			textureNum = 2;
		} else {
			textureNum = 1;
		}
		
		float alpha = 0.333333f;

		if (currentTime > alpha) {
			if (textureNum == 1) {
				
			}
		}

		// setting
		ratio = this.getProgress();

		// Evaluates to 0.5 + 20/2 = 10.5; the 20 matches the -20 z translation given to both
		// meshes in init. This scale replaces the plain width and height scale that updateSize and
		// resize set.
		float nScale = (1 * 0.5f) + (Math.abs(-20) / 2.0f);

		models[0].setScale(width * nScale, height * nScale, 1.0f);
		models[1].setScale(width * nScale, height * nScale, 1.0f);
	}
	
	@Override
	protected final void updateSize()
	{
		width = getWidth();
		height = getHeight();
		for (int i = 0; i < 2; i++) {
			models[i].setScale(width, height, 1.0f);
		}
	}

	@Override
	public final void resize(float deltaTime)
	{
		super.resize(deltaTime);
		width = getWidth();
		height = getHeight();
		for (int i = 0; i < 2; i++) {
			models[i].setScale(width, height, 1.0f);
		}

	}


	@Override
	public final void draw(RenderContext context)
	{
		if (program != null && solidShape != null) {
			TextureInfo[] tex = new TextureInfo[2];
			tex[0] = fromTexture;
			tex[1] = toTexture;

			GLES20.glFrontFace(GLES20.GL_CW);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			program.begin();

			ShaderProgram.setUniformFloat(ratioHandle, ratio);
			ShaderProgram.setUniformInt(flagHandle, flag);

			GLES20.glEnable(GLES20.GL_CULL_FACE);

			program.bindTexture(tex[0]);
			program.drawMesh(models[0], context, null);

			ShaderProgram.setUniformInt(textureNumHandle, 0);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboIds[0]);
			GLES20.glEnableVertexAttribArray(positionHandle);
			// Stride 7 * 4 = 28 bytes per vertex: position starts at byte 0, and the four-float
			// attribute (u, v, depth, startTime) starts at byte 12.
			GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 7 * 4, 0);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboIds[0]);
			GLES20.glEnableVertexAttribArray(texCoordHandle);
			GLES20.glVertexAttribPointer(texCoordHandle, 4, GLES20.GL_FLOAT, false, 7 * 4, 3 * 4);

			// Unbinding GL_ARRAY_BUFFER does not detach the attribute pointers, which keep
			// referring to the buffer bound when they were set.
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, gridSize * 6 * gridSize);

			program.bindTexture(tex[1]);
			program.drawMesh(models[1], context, null);

			ShaderProgram.setUniformInt(textureNumHandle, 1);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, gridSize * 6 * gridSize);
			GLES20.glDisable(GLES20.GL_CULL_FACE);

			program.end();
		}
	}
}
