/*
 * Assembles the plot's view tree from the chart document. build creates the series layer first and
 * records its child index. It then gathers each axis group's label-series and major-line lists,
 * series views, minor-line lists and label views into four collector lists, and finally adds a
 * table view when every series uses an allowed chart type. Later lookups go through the stored
 * indices, so they are valid only after build; onClear resets both to -1, which getChild maps to
 * null.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartModelBase;

public final class PlotView extends ViewGroup2 {
	private int legendIndex;
	private int dataIndex;

	public PlotView(ChartModelBase chartmodel, LayoutNode parent) {
		super(chartmodel, parent);
		this.legendIndex = -1;
		this.dataIndex = -1;
	}

	@Override
	public final void onClear() {
		this.legendIndex = -1;
		this.dataIndex = -1;
	}

	public final AxisGroupView getSeries(int index) {
		SeriesLayer seriesList = this.getSeriesList();
		return (AxisGroupView) seriesList.getChild(0);
	}

	@Override
	public final void build() {
		// Clearing first resets the indices through onClear, so a rebuild never reuses stale
		// positions.
		this.clearChildren();
		ChartDocument chartDoc = (ChartDocument) this.data;

		SeriesLayer seriesView = new SeriesLayer(chartDoc, this);
		// Must come before getSeriesList and hasTable, which both read dataIndex.
		this.dataIndex = this.attachView(seriesView);
		seriesView.build();

		ValueList labelSeriesList = new ValueList(null, this);
		ValueList seriesViewList = new ValueList(null, this);
		ValueList minorList = new ValueList(null, this);
		ValueList labelList = new ValueList(null, this);
		SeriesLayer seriesList = this.getSeriesList();
		int count = seriesList.getChildCount();
		for (int i = 0; i < count; ++i) {
			AxisGroupView ctrl = (AxisGroupView) seriesList.getChild(i);

			labelSeriesList.attachView(ctrl.getLabelSeriesView());
			labelSeriesList
					.attachView((ValueList) ctrl.getChild(ctrl.majorLineIndex));

			seriesViewList.attachView(ctrl.getSeriesView());
			minorList.attachView((ValueList) ctrl.getChild(ctrl.minorLineIndex));

			// Only the label views that exist among codes 0 to 2 are collected.
			if (ctrl.getLabelView((byte) 0) != null) {
				labelList.attachView(ctrl.getLabelView((byte) 0));
			}

			if (ctrl.getLabelView((byte) 1) != null) {
				labelList.attachView(ctrl.getLabelView((byte) 1));
			}

			if (ctrl.getLabelView((byte) 2) != null) {
				labelList.attachView(ctrl.getLabelView((byte) 2));
			}
		}

		// Collectors are attached in a fixed order after the series layer: label series, series
		// views, minor lines, labels.
		this.attachView(labelSeriesList);
		this.attachView(seriesViewList);
		this.attachView(minorList);
		this.attachView(labelList);

		if (this.hasTable()) {
			TableView layoutView = new TableView(chartDoc.plotArea, this);
			this.legendIndex = this.attachView(layoutView);
			layoutView.build();
		}
	}

	/** Whether the plot has no labels to leave room for (see ChartViewController#getDepth). */
	public final boolean getDepth() {
		return ((ChartViewController) this.parent).getDepth();
	}

	public final boolean hasTable() {
		return ((ChartDocument) this.data).plotArea != null ? this
				.isValidForChart() : false;
	}

	public final TableView getDetailChild() {
		return (TableView) this.getChild(this.legendIndex);
	}

	public final SeriesLayer getSeriesList() {
		return (SeriesLayer) this.getChild(this.dataIndex);
	}

	// Only these chart types of every axis group allow the table.
	public final boolean isValidForChart() {
		boolean result = false;
		SeriesLayer seriesList = this.getSeriesList();
		int axisCount = seriesList.getChildCount();

		// Any disallowed type in any group rejects the table; with no groups or no series the
		// result is true.
		for (int i = 0; i < axisCount; ++i) {
			AxisGroupView ctrl = (AxisGroupView) seriesList.getChild(i);
			ItemList curList = ctrl.getSeriesView();

			boolean valid = true;
			for (int idx = 0; idx < curList.getChildCount(); ++idx) {
				SeriesController series = (SeriesController) curList
						.getChild(idx);
				if (series.getChartType() != 0
						&& series.getChartType() != 1
						&& series.getChartType() != 6
						&& series.getChartType() != 7
						&& series.getChartType() != 2
						&& series.getChartType() != 3) {
					valid = false;
					break;
				}
			}

			if (!valid) {
				return result;
			}
		}

		return true;
	}

	public final boolean hasVisibleLabel() {
		SeriesLayer seriesList = this.getSeriesList();
		int axisCount = seriesList.getChildCount();

		for (int i = 0; i < axisCount; ++i) {
			AxisGroupView group = (AxisGroupView) seriesList.getChild(i);

			// True as soon as one group's axis 0 crosses at its maximum; each group is expected to
			// have that axis view.
			if (group.getAxisView((byte) 0).isCrossAtMax()) {
				return true;
			}
		}

		return false;
	}

}
