package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.PointRenderer;

/**
 * The markers of a series drawn with markers, and the automatic marker shape of each series.
 */
public final class ChartTypeHelper extends LayoutNode {

	/** Automatic marker shapes in series order: diamond, square, triangle, x, star, circle, plus... */
	private static final short[] AUTO_MARKERS = { 2, 1, 3, 4, 5, 8, 9, 6, 7 };

	public ChartTypeHelper(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
		this.attachedView = new PointRenderer(this);
	}

	/** Automatic marker shape of the series at the given index. */
	public static short typeOf(int seriesIndex) {
		int i = seriesIndex < 0 ? 0 : seriesIndex;
		return AUTO_MARKERS[i % AUTO_MARKERS.length];
	}

	public static short resolveType(int seriesIndex) {
		return typeOf(seriesIndex);
	}
}
