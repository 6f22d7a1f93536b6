package com.tf.cvchart.view.util;

import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.view.ChartRenderContext;

/**
 * Texts and legend kinds of the chart view.
 */
public final class ViewUtil {

	private ViewUtil() {
	}

	/** The text of a title or label; empty when it has none. */
	public static String getLabelText(ChartSeries label, ChartRenderContext ctx) {
		if (label == null || label.getFormula() == null || label.getFormula().getText() == null) {
			return "";
		}
		return label.getFormula().getText();
	}

	/**
	 * What the legend lists (CategoryAxisLayer): 1 the points of a single series (a pie, or colors
	 * varying by point), 0 the series.
	 */
	public static byte getLabelType(ChartRenderContext ctx, SeriesModel series, int seriesCount, boolean hasSecond) {
		if (series != null && !hasSecond && seriesCount == 1 && (series.isPieOrDoughnut() || series.hasFillFlag())) {
			return 1;
		}
		return 0;
	}
}
