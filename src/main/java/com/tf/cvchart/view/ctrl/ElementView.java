/*
 * Base for a single plotted element, addressed by rowIndex (which series of its controller) and
 * columnIndex (which point). The series-related methods take the grandparent node as a
 * SeriesController, so they need the element to sit two levels below one.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.util.ChartUtil;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.data.FillSpec;

public abstract class ElementView extends LayoutNode {

	public int rowIndex;
	public int columnIndex;
	public boolean visible = true;

	public ElementView(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}

	public abstract void drawElement(AbstractChartPainter painter);

	public final int getSeriesIndex() {
		SeriesController seriesView = (SeriesController) this.parent.parent;
		return seriesView.getSeries(this.rowIndex).getIndex();
	}

	/**
	 * With one series, computeIndex gets the controller's interactive flag as is. With several,
	 * that flag counts only for chart types 4, 8, 15 and 10, and the result is narrowed to a byte.
	 */
	public int getStyleIndex() {
		SeriesController seriesView = (SeriesController) this.parent.parent;
		return seriesView.data2.getSeriesCount() == 1 ? ChartUtil
				.computeIndex((byte) 0, this.getSeriesIndex(),
						this.columnIndex, seriesView.isInteractive())
				: (byte) ChartUtil.computeIndex((byte) 0,
						this.getSeriesIndex(), this.columnIndex,
						(seriesView.getChartType() == 4
								|| seriesView.getChartType() == 8
								|| seriesView.getChartType() == 15 || seriesView
								.getChartType() == 10)
								&& seriesView.isInteractive());
	}

	public int getDepth() {
		return 0;
	}

	public int getOffset() {
		return 0;
	}

	public FillSpec createLabelData() {
		return new FillSpec();
	}

	public final short getFormatCode() {
		return ChartTypeHelper.resolveType(this.getSeriesIndex());
	}

	/**
	 * Shown whenever the plot area has a grid; otherwise it follows the grandparent series'
	 * data-label setting.
	 */
	public boolean isVisible() {
		return ((PlotAreaModel) this.data).hasGrid() ? true
				: ((SeriesModel) this.parent.parent.data).hasDataLabels();
	}
}
