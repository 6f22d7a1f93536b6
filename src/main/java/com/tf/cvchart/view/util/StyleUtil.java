package com.tf.cvchart.view.util;

import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.view.ChartRenderContext;

/**
 * Kind of legend key of a series: 0 a filled box, 1 a line with a marker, 2 a bubble.
 */
public final class StyleUtil {

	private StyleUtil() {
	}

	public static byte getMode(ChartRenderContext ctx, SeriesModel series, int seriesCount, boolean secondary) {
		if (series == null) {
			return 0;
		}
		if (series.isBubbleType()) {
			return 2;
		}
		if (series.isLineType() || series.isScatterType() || series.isRadarType()) {
			return 1;
		}
		return 0;
	}
}
