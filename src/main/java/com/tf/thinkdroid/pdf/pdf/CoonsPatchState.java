package com.tf.thinkdroid.pdf.pdf;

/**
 * Intermediate state info used when rendering a Coons Patch Mesh
 */
final class CoonsPatchState
{
	float forwardMatrix[][]; // the forwards transformation matrix
	float inverseMatrix[][]; // the inverse transformation matrix
	ColorValue cornerColors[][]; // colors at the patch corners

	CoonsPatchState()
	{
		forwardMatrix = new float[4][4];
		inverseMatrix = new float[4][4];

		cornerColors = new ColorValue[2][2];
		// All four corner slots are filled here, so callers can write into them without checking
		// for null.
		cornerColors[0][0] = new ColorValue();
		cornerColors[0][1] = new ColorValue();
		cornerColors[1][0] = new ColorValue();
		cornerColors[1][1] = new ColorValue();
	}
}
