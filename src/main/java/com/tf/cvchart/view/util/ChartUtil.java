package com.tf.cvchart.view.util;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.exception.ChartException;
import com.tf.cvchart.doc.rec.ChartValueRangeRec;
import com.tf.cvchart.view.ChartRenderContext;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.spreadsheet.doc.format.FormatEntry;

/**
 * Checks and texts of the chart view.
 */
public final class ChartUtil {

	private ChartUtil() {
	}

	/** Throws ChartException for a chart that cannot be drawn: no series or no chart format. */
	public static void validate(ChartDocument chart) {
		if (chart == null || chart.getEntryCount() == 0) {
			throw new ChartException("the chart has no series");
		}
		if (chart.series == null || chart.series.isEmpty()) {
			throw new ChartException("the chart has no chart format");
		}
	}

	/** A category value in the category number format of the chart's book. */
	public static String formatValue(short format, double value, boolean isDate, LayoutNode node, short baseUnit) {
		ChartRenderContext ctx = node.getOwnerView();
		Object entry = ctx.getNumberFormats().get(format);
		if (entry instanceof FormatEntry) {
			char[] text = ctx.getFormatter().formatValue(((FormatEntry) entry).bytes, value, ctx.isDate1904());
			if (text != null) {
				return new String(text);
			}
		}
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	private static final String[] TREND_NAMES = { "Poly.", "Expon.", "Log.", "Power", "Per. Mov. Avg." };

	/** Legend name of a trend line: its kind and the name of its series, as "Linear (Series1)". */
	public static String getSeriesName(ChartRenderContext ctx, ChartValueRangeRec trend, int seriesIndex) {
		String kind;
		if (trend == null) {
			kind = "";
		} else if (trend.type == 0 && trend.mode <= 1) {
			kind = "Linear";
		} else if (trend.type >= 0 && trend.type < TREND_NAMES.length) {
			kind = TREND_NAMES[trend.type];
		} else {
			kind = "";
		}
		return kind + " (" + ctx.getSeriesName(seriesIndex, true) + ")";
	}
}
