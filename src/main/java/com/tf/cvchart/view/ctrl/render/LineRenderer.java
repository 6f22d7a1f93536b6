package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.chart3d.LabelInfo;
import com.tf.cvchart.view.ctrl.data.DataSet;

/**
 * The base class to render the 3D series elements those are in the group lines
 * 
 */

public class LineRenderer extends SurfaceRenderer {

	protected LabelInfo labelInfo;
	protected int baseIndex = -1;

	public LineRenderer(ChartPlot plotView) {
		super(plotView);
	}

	/**
	 * Determines whether the flag for label or not.
	 * 
	 * @param column
	 * @param isMax
	 */
	private byte getLabelFlag(int column, boolean isMax) {

		final byte enable = 0x01;
		boolean flag = false;

		if (isMax) {
			final double plotLimit = Math
					.abs(getChart().getAxisView((byte) 1).max);
			final double dataLimit = Math
					.abs(getDataModel().getUpperLimit((byte) 0));

			final double value = Math.abs(getDataModel().getMax(column));

			// The maximum may be labelled only if its size does not exceed the axis maximum's size
			// and, with area series, is not below the data's upper limit.
			flag = isInRange(plotLimit, value, dataLimit);
		} else {
			final double limit = Math.abs(getChart().getAxisView(
					(byte) 1).min);

			final double dataLimit = Math
					.abs(getDataModel().getLowerLimit((byte) 0));

			final double value = Math.abs(getDataModel().getMin(column));

			flag = isInRange(limit, value, dataLimit);
		}

		return flag ? enable : 0;
	}

	/**
	 * Returns whether the data is in the data label range.
	 * 
	 * @return true if the data is in the data label range.
	 */
	private boolean isInRange(double amount, double value, double rangeLimit) {
		final boolean hasAreaSeries = hasAreaSeries();

		// True when value is at most amount and, with area series present, at least rangeLimit:
		// amount 10 and value 12 give false.
		return !(value > amount || (hasAreaSeries && value < rangeLimit));
	}

	/**
	 * Render point
	 * 
	 * @param row
	 * @param column
	 * @param polyIndex
	 *            top index
	 */
	protected void renderPoint(int row, int column, int polyIndex) {

		if (isVertical()) {
			renderRight(row, column, polyIndex);
		} else {
			renderLeft(row, column, polyIndex);
		}

	}

	@Override
	public final void fillAll() {
		boolean isTwoAxis = getChartCtrl().isTwoAxis();
		final int rowCount = getRowCount();
		final int colCount = getColumnCount();
		final DataSet data = getDataModel();

		for (int column = 0; column < colCount; column++) {
			// the last rows rendered in each direction
			int liftedPolygonIndex = baseIndex;
			int topIndex = baseIndex;
			for (int row = 0; row < rowCount; row++) {

				if (isTwoAxis) {
					// In a two-axis chart, a series with exactly one value gets no vertices and is
					// not rendered.
					if (data.getSeriesValues((byte) 0, row, false).length == 1) {
						continue;
					}

				}

				double diff = getDataModel().getStackedValue(row, column);

				// Zero counts as lifted on a normal axis but not on a reversed one.
				final boolean lifted = getChart().getAxisView((byte) 1)
						.isReversed() ? diff < 0.0 : diff >= 0.0;

				int polyIndex;
				if (lifted) {
					// A row is rendered against the previous row on the same side: signs +, - and
					// + in rows 0 to 2 pass -1, -1 and 0.
					polyIndex = liftedPolygonIndex;
					liftedPolygonIndex = row;
				} else {
					polyIndex = topIndex;
					topIndex = row;
				}

				// Create new vertices
				createVertexList(row, column);

				// Renew all vertices time to time
				updateVisibility(row, column);

				renderPoint(row, column, polyIndex);
			}

		}
	}

	/**
	 * Fill the left
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 * @param topIndex
	 */
	protected void renderLeft(int rowIndex, int columnIndex, int topIndex) {
	}

	/**
	 * Fill the right
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 * @param topIndex
	 */
	protected void renderRight(int rowIndex, int columnIndex, int topIndex) {
	}

	/**
	 * Returns whether the row is the base index.
	 * 
	 * @param row
	 *            is a row position.
	 */
	protected final boolean entryAt(int row) {
		// With baseIndex -1 this is true for the "no previous row" index that fillAll passes.
		return row == baseIndex ? true : false;
	}

	/**
	 * Update visibility only
	 * 
	 * @param row
	 * @param column
	 */
	@Override
	protected final void updateVisibility(int row, int column) {
		// For updating visibility, just compare the value with the crossing value
		double crossAt = getChart().getAxisView((byte) 1)
				.getCrossAt();
		double value = getDataModel().getValue((byte) 0,
				row, column);

		// A point is only visible at or above the value-axis crossing.
		polygons[row][column].showX = value >= crossAt;
	}

	/**
	 * Returns the label flag of the index in the column, or -1.
	 * 
	 * @param index
	 * @param column
	 */
	protected final byte getLabelState(final int index, final int column) {
		final LabelInfo infos = labelInfo;
		byte state = (byte) -1;

		// The maximum is checked first, so a row that holds both the maximum and the minimum
		// reports the maximum flag.
		if (index == infos.entries[column].maxIndex) {
			state = infos.entries[column].maxFlag;
		} else if (index == infos.entries[column].minIndex) {
			state = infos.entries[column].minFlag;
		}

		return state;
	}

	@Override
	protected final byte getPriority() {
		return 101;
	}

	/** Allocates the cells of the visible series. */
	private void prepareBuild() {
		maxPointLength();
	}

	/** Area series start from the axis, so their values below the data limit stay unlabelled. */
	private boolean hasAreaSeries() {
		return getChartCtrl().isTwoAxis();
	}

	@Override
	public final void buildSlices() {

		// prepareBuild runs before labelInfo is sized and any column is read.
		prepareBuild();
		labelInfo = new LabelInfo(getColumnCount());
		final DataSet dataModel = getDataModel();

		for (int c = 0; c < getColumnCount(); c++) {

			for (int r = 0; r < getRowCount(); r++) {
				if (dataModel.getSeries((byte) 0, r) != null) {
					// Every series value of column c is computed before that column's indices and
					// limits are read.
					dataModel.computeValue((byte) 0, r, c, false);
				}
			}
			
			// Without a data cache both indices are -1, and getLabelState then only matches the -1
			// index.
			labelInfo.entries[c].maxIndex = dataModel.hasDataCache() ? dataModel.dataCache.maxIndices[c]
					: -1;
			labelInfo.entries[c].minIndex = dataModel.hasDataCache() ? dataModel.dataCache.minIndices[c]
					: -1;

			byte firstFlag;
			byte secondFlag;

			firstFlag = getLabelFlag(c, true);
			secondFlag = getLabelFlag(c, false);

			// A column with no positive maximum gets no max label, and one with no negative
			// minimum gets no min label.
			if (dataModel.getMax(c) <= 0.0) {
				firstFlag = -1;
			}
			if (dataModel.getMin(c) >= 0.0) {
				secondFlag = -1;
			}

			labelInfo.entries[c].maxFlag = firstFlag;
			labelInfo.entries[c].minFlag = secondFlag;
		}

		// fillAll runs only after labelInfo is complete for every column, and sorting runs last.
		fillAll();

		sortIfNeeded();
	}

}
