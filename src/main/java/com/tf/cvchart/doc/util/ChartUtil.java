package com.tf.cvchart.doc.util;

import com.tf.spreadsheet.filter.BiffTables;

/**
 * Automatic colors of chart elements as the chart model's color indices (BiffTables.biffToRecord of
 * the BIFF palette index): series (or, when colors vary by point, points) take the chart fill colors
 * (BIFF 24..31) for areas and the chart line colors (BIFF 32..39) for lines and markers, then the rest
 * of the palette.
 */
public final class ChartUtil {

	private ChartUtil() {
	}

	private static final int AUTO_COUNT = 56;

	/** Automatic area color of series (or point) i. */
	private static int autoFill(int i) {
		return BiffTables.biffToRecord[(16 + (i % AUTO_COUNT)) % AUTO_COUNT];
	}

	/** Automatic line color of series (or point) i. */
	private static int autoLine(int i) {
		return BiffTables.biffToRecord[(24 + (i % AUTO_COUNT)) % AUTO_COUNT];
	}

	/** The BIFF palette index (8..63) of a chart model color index; others stay. */
	public static int toBiffIndex(int index) {
		return index >= 0 && index < BiffTables.recordToBiff.length - 1 ? BiffTables.recordToBiff[index] + 8 : index;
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
