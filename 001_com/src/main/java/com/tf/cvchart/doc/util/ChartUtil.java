package com.tf.cvchart.doc.util;

/**
 * Automatic colors of chart elements as palette indices: series (or, when colors vary by point,
 * points) take the chart fill colors 24..31 for areas and the chart line colors 32..39 for lines
 * and markers, then the rest of the palette.
 */
public final class ChartUtil {

	private ChartUtil() {
	}

	private static final int AUTO_COUNT = 56;

	/** Automatic area color of series (or point) i. */
	private static int autoFill(int i) {
		return 8 + (16 + (i % AUTO_COUNT)) % AUTO_COUNT;
	}

	/** Automatic line color of series (or point) i. */
	private static int autoLine(int i) {
		return 8 + (24 + (i % AUTO_COUNT)) % AUTO_COUNT;
	}

	/** Automatic marker fill color by series index. */
	public static final double[] depthTable = new double[AUTO_COUNT];
	/** Automatic marker fill color by series index, for legend keys. */
	public static final double[] sizeTable = new double[AUTO_COUNT];

	static {
		for (int i = 0; i < AUTO_COUNT; i++) {
			depthTable[i] = autoLine(i);
			sizeTable[i] = autoLine(i);
		}
	}

	/**
	 * Automatic color: dim 0 for areas, 1 for lines and markers; by point when the colors vary by
	 * point, else by series.
	 */
	public static int computeIndex(byte dim, int seriesIndex, int pointIndex, boolean varyByPoint) {
		int i = varyByPoint && pointIndex >= 0 ? pointIndex : seriesIndex;
		if (i < 0) {
			i = 0;
		}
		return dim == 0 ? autoFill(i) : autoLine(i);
	}

	public static int computeOffset(byte dim, int seriesIndex, int pointIndex, boolean varyByPoint) {
		return computeIndex(dim, seriesIndex, pointIndex, varyByPoint);
	}

	/** Automatic color of a legend key: of its point when the colors vary by point. */
	public static int getPointIndex(byte dim, int seriesIndex, int pointIndex, boolean varyByPoint) {
		return computeIndex(dim, seriesIndex, pointIndex, varyByPoint);
	}
}
