/*
 * Draws one of the four flaps owned by CubeFrame. The face holds a Mesh tied to its own Matrix2,
 * which CubeFrame.update rewrites each frame, and a texture-coordinate buffer that CubeFrame.load
 * fills. draw renders the face with the owner's shader and shape, with alpha blending on.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;

import java.nio.FloatBuffer;

final class CubeFace {
	final CubeFrame owner;

	/** 면의 번호 */
	int faceIndex;

	/** 텍스처 좌표. */
	FloatBuffer texCoords;

    /** 면의 이미지. */
    Mesh model;

    /** 면의 좌표계. */
    Matrix2 transform;

	public CubeFace(CubeFrame owner, int index) {
		this.owner = owner;
		model = new Mesh();
		transform = new Matrix2();

		transform.setIdentity();
		model.init();
		// update edits transform in place and never calls setTransform again, so the face's
		// movement relies on this link made once here.
		model.setTransform(transform);

		this.faceIndex = index;
	}

    final void draw(RenderContext context) {
		// 그림을 프레젠테이션 면에 링크하라.
		owner.shader.applyTransform(model, context, null);
		ShaderProgram.setAttribute(owner.textureCoordHandle, 2, texCoords);
		// Blending lets the TextureAlpha value that CubeFrame sets fade the face, and it is
		// switched off right after the draw.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		owner.program.draw();
		GLES20.glDisable(GLES20.GL_BLEND);
	}
}
