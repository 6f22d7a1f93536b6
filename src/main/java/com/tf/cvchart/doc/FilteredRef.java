package com.tf.cvchart.doc;

/**
 * A trend line or error bar entry of a series: the entry, its position among those of its kind,
 * and the series (in the series list of its chart format) it belongs to.
 */
public final class FilteredRef extends IndexedRef {

	private final int seriesIndex;

	public FilteredRef(ChartDocument document, int seriesIndex, int index, ChartData reference) {
		super(document, index, reference);
		this.seriesIndex = seriesIndex;
	}

	public final int getSeriesIndex() {
		return seriesIndex;
	}
}
