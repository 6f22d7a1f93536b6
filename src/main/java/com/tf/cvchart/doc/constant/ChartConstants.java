package com.tf.cvchart.doc.constant;

/**
 * Faces of the solids of 3-D charts, as vertex indices.
 */
public final class ChartConstants {

	private ChartConstants() {
	}

	/** A pyramid standing on its base: the base (vertices 0 to 3) and four sides up to the apex 4. */
	public static final int[][] PYRAMID_VERTICAL_INDICES = { { 0, 1, 2, 3 }, { 0, 1, 4 }, { 1, 2, 4 }, { 2, 3, 4 },
			{ 3, 0, 4 } };

	/** A pyramid lying along the value axis, the same faces with the apex to the side. */
	public static final int[][] PYRAMID_HORIZONTAL_INDICES = { { 0, 1, 2, 3 }, { 0, 1, 4 }, { 1, 2, 4 },
			{ 2, 3, 4 }, { 3, 0, 4 } };
}
