/*
 * Fills the strip geometry that the page-turn effect draws. Each fillSlice call appends two
 * triangles covering one strip of a square from -1 to 1, either to the front buffers (vertical
 * strips across X) or to the back buffers (horizontal strips down Y). The caller allocates the
 * four direct buffers before any call and sets their positions back to 0 afterwards, while the
 * offset fields record how many floats each buffer already holds.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import com.lordedor.pansy3d.engine.model.Mesh;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.Random;

final class PageMeshBuilder {
	Mesh transform;

	public FloatBuffer positionsFront;
	public FloatBuffer texCoordsFront;
	public FloatBuffer positionsBack;
	public FloatBuffer texCoordsBack;

	/**
	 * Float counts written so far; each fillSlice call adds 18 to one position offset and one
	 * texture offset.
	 */
	int frontPosOffset, frontTexOffset;
	int backPosOffset, backTexOffset;

	float shade;

	final PageTurnTransition owner;

	PageMeshBuilder(PageTurnTransition owner) {
		this.owner = owner;
		transform = new Mesh();
		frontPosOffset = frontTexOffset = backPosOffset = backTexOffset = 0;
	}

	final void fillSlice(final int num, int total, boolean front) {
		// Each strip is 2 / total wide; with total 500, slice 3 covers X from -0.988 to -0.984.
		final float f_total = (float) total;
		final float dx = 2.0f / f_total;
		final float x = num * dx;

		// shade for front&back
		shade = ((new Random()).nextFloat()) * 6 / 10.0f;

		transform.translate(0f, 0f, -1f);

		float[] tmpPositions = new float[18];
		float[] tmpTexCoords = new float[18];

		if (front) {

			// setup tri0
			// top-left
			tmpPositions[0] = x - 1.0f;
			tmpPositions[1] = 1.0f;
			tmpPositions[2] = 0.0f;
			// top-right
			tmpPositions[3] = x + dx - 1.0f;
			tmpPositions[4] = 1.0f;
			tmpPositions[5] = 0.0f;
			// bottom-left
			tmpPositions[6] = x - 1.0f;
			tmpPositions[7] = -1.0f;
			tmpPositions[8] = 0.0f;

			// setup tri1
			// top-right
			tmpPositions[9] = x + dx - 1.0f;
			tmpPositions[10] = 1.0f;
			tmpPositions[11] = 0.0f;
			// bottom-right
			tmpPositions[12] = x + dx - 1.0f;
			tmpPositions[13] = -1.0f;
			tmpPositions[14] = 0.0f;
			// bottom-left
			tmpPositions[15] = x - 1.0f;
			tmpPositions[16] = -1.0f;
			tmpPositions[17] = 0.0f;

			// generate texture coords
			for (int i = 0, t = 0; i < tmpTexCoords.length - 6; i += 2, t += 3) {
				tmpTexCoords[t + 0] = (float) ((tmpPositions[(int) (i * 0.5 * 3)] + 1.0f) * 0.5);
				tmpTexCoords[t + 1] = (float) ((1.0f - tmpPositions[(int) (i * 0.5 * 3) + 1]) * 0.5);
				tmpTexCoords[t + 2] = shade;
			}

			((Buffer) positionsFront).position(frontPosOffset);
			positionsFront.put(tmpPositions);
			frontPosOffset += tmpPositions.length;
			((Buffer) texCoordsFront).position(frontTexOffset);
			texCoordsFront.put(tmpTexCoords);
			frontTexOffset += tmpTexCoords.length;
		} else {

			// setup tri0
			// top-left
			tmpPositions[0] = -1.0f;
			// The back strip spans the full width from X -1 to 1, with Y going down from 1 - x to
			// 1 - x - dx, so slice 0 is the top strip.
			tmpPositions[1] = 2.0f - x - 1.0f;
			tmpPositions[2] = 0.0f;
			// top-right
			tmpPositions[3] = 1.0f;
			tmpPositions[4] = 2.0f - x - 1.0f;
			tmpPositions[5] = 0.0f;
			// bottom-left
			tmpPositions[6] = -1.0f;
			tmpPositions[7] = 2.0f - (x + dx) - 1.0f;
			tmpPositions[8] = 0.0f;

			// setup tri1
			// top-right
			tmpPositions[9] = 1.0f;
			tmpPositions[10] = 2.0f - x - 1.0f;
			tmpPositions[11] = 0.0f;
			// bottom-right
			tmpPositions[12] = 1.0f;
			tmpPositions[13] = 2.0f - (x + dx) - 1.0f;
			tmpPositions[14] = 0.0f;
			// bottom-left
			tmpPositions[15] = -1.0f;
			tmpPositions[16] = 2.0f - (x + dx) - 1.0f;
			tmpPositions[17] = 0.0f;

			// generate texture coords
			for (int i = 0, t = 0; i < tmpTexCoords.length - 6; i += 2, t += 3) {
				tmpTexCoords[t + 0] = (float) ((tmpPositions[(int) (i * 0.5 * 3)] + 1.0f) * 0.5);
				tmpTexCoords[t + 1] = (float) ((1.0f - tmpPositions[(int) (i * 0.5 * 3) + 1]) * 0.5);
				tmpTexCoords[t + 2] = shade;
			}

			((Buffer) positionsBack).position(backPosOffset);
			positionsBack.put(tmpPositions);
			backPosOffset += tmpPositions.length;
			((Buffer) texCoordsBack).position(backTexOffset);
			texCoordsBack.put(tmpTexCoords);
			backTexOffset += tmpTexCoords.length;
		}
	}
}
