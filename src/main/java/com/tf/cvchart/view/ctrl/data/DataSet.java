package com.tf.cvchart.view.ctrl.data;

import java.util.ArrayList;

/**
 * The values of the series of one chart group, by slot: 0 the values, 1 the categories (or x
 * values), 2 the bubble sizes or error values. Rows are series, columns are points.
 * {@link #calculate()} works out the limits, totals and stacked values once all series are added.
 */
public final class DataSet {

	/** Per column, the row holding the largest and the smallest value. */
	public static final class DataCache {
		public int[] maxIndices;
		public int[] minIndices;
	}

	/** Chart kind bits set by the series controller (1 category chart, 2 vary colors, 4 bar...). */
	public byte flags;
	public short bubbleSizeType;
	public double bubbleScale = 1.0;
	public boolean bubbleSizeFlag;

	public DataCache dataCache;

	private final ArrayList[] slots = { new ArrayList(), new ArrayList(), new ArrayList() };
	private int pointCount;
	private double[] seriesTotals = new double[0];
	private double[] columnTotals = new double[0];
	private double[] columnMax = new double[0];
	private double[] columnMin = new double[0];
	private double[][] stacked = new double[0][];

	public DataSet(int seriesCount) {
		for (int i = 0; i < slots.length; i++) {
			slots[i].ensureCapacity(seriesCount);
		}
	}

	/** Appends one series' values to a slot; null stands for a series without such values. */
	public final void addValues(byte slot, Double[] values) {
		slots[slot].add(values);
	}

	/** Works out point count, totals, column limits and stacked sums of slot 0. */
	public final void calculate() {
		int rows = getSeriesCount();
		pointCount = 0;
		for (int r = 0; r < rows; r++) {
			pointCount = Math.max(pointCount, getLength(r));
		}
		seriesTotals = new double[rows];
		columnTotals = new double[pointCount];
		columnMax = new double[pointCount];
		columnMin = new double[pointCount];
		stacked = new double[rows][pointCount];
		dataCache = new DataCache();
		dataCache.maxIndices = new int[pointCount];
		dataCache.minIndices = new int[pointCount];
		double[] positive = new double[pointCount];
		double[] negative = new double[pointCount];
		for (int c = 0; c < pointCount; c++) {
			columnMax[c] = -Double.MAX_VALUE;
			columnMin[c] = Double.MAX_VALUE;
			dataCache.maxIndices[c] = -1;
			dataCache.minIndices[c] = -1;
		}
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < pointCount; c++) {
				Double v = getValue((byte) 0, r, c);
				if (v == null) {
					stacked[r][c] = positive[c];
					continue;
				}
				double d = v.doubleValue();
				seriesTotals[r] += Math.abs(d);
				columnTotals[c] += Math.abs(d);
				if (d >= 0) {
					positive[c] += d;
					stacked[r][c] = positive[c];
				} else {
					negative[c] += d;
					stacked[r][c] = negative[c];
				}
				if (d > columnMax[c]) {
					columnMax[c] = d;
					dataCache.maxIndices[c] = r;
				}
				if (d < columnMin[c]) {
					columnMin[c] = d;
					dataCache.minIndices[c] = r;
				}
			}
		}
		for (int c = 0; c < pointCount; c++) {
			if (dataCache.maxIndices[c] < 0) {
				columnMax[c] = 0.0;
				columnMin[c] = 0.0;
			}
		}
	}

	public final boolean hasDataCache() {
		return dataCache != null;
	}

	public final int getSeriesCount() {
		return slots[0].size();
	}

	/** Number of points: the longest series. */
	public final int getPointCount() {
		return pointCount;
	}

	public final int getPointCount(int row) {
		return getLength(row);
	}

	public final int getCount() {
		return pointCount;
	}

	public final int getCount(int row) {
		return getLength(row);
	}

	public final int getCategoryCount() {
		return pointCount;
	}

	public final int getCategoryLabelSize() {
		return pointCount;
	}

	public final int getValueLabelSize() {
		return pointCount;
	}

	/** 1 when the points are compared across several series, 0 for a single series. */
	public final int getOrientation() {
		return getSeriesCount() > 1 ? 1 : 0;
	}

	/** Number of values of a series. */
	public final int getLength(int row) {
		Double[] values = getValues((byte) 0, row);
		return values == null ? 0 : values.length;
	}

	public final Double[] getValues(byte slot, int row) {
		return row < 0 || row >= slots[slot].size() ? null : (Double[]) slots[slot].get(row);
	}

	public final Double[] getValues(byte slot, int row, boolean copy) {
		Double[] values = getValues(slot, row);
		return copy && values != null ? values.clone() : values;
	}

	public final Double[] getSeriesValues(byte slot, int row, boolean copy) {
		Double[] values = getValues(slot, row, copy);
		return values == null ? new Double[0] : values;
	}

	public final Double[] getSeries(byte slot, int row) {
		return getValues(slot, row);
	}

	public final Double getValue(byte slot, int row, int col) {
		Double[] values = getValues(slot, row);
		return values == null || col < 0 || col >= values.length ? null : values[col];
	}

	public final Double getValue(byte slot, int row, int col, boolean stackedValue) {
		if (stackedValue && slot == 0 && getValue(slot, row, col) != null) {
			return Double.valueOf(getStackedValue(row, col));
		}
		return getValue(slot, row, col);
	}

	public final Double getValueAt(byte slot, int row, int col) {
		return getValue(slot, row, col);
	}

	/** The value, or 0 for a missing one; stackedValue gives the running sum of the column. */
	public final double computeValue(byte slot, int row, int col, boolean stackedValue) {
		Double v = getValue(slot, row, col, stackedValue);
		return v == null ? 0.0 : v.doubleValue();
	}

	public final double getDouble(int row, int col) {
		return computeValue((byte) 0, row, col, false);
	}

	/** Sum of this value and those of the earlier series on the same side of zero. */
	public final double getStackedValue(int row, int col) {
		return row < stacked.length && col < pointCount ? stacked[row][col] : 0.0;
	}

	public final boolean isBlank(int row, int col) {
		return getValue((byte) 0, row, col) == null;
	}

	public final boolean isPointEmpty(int row, int col) {
		return isBlank(row, col);
	}

	/** A series without values. */
	public final boolean isSeriesHidden(int row) {
		return getValues((byte) 0, row) == null;
	}

	public final boolean isHidden(int row) {
		return isSeriesHidden(row);
	}

	/** A series with nothing to show in a pie: no values or only zeros. */
	public final boolean isSeriesExcluded(int row) {
		return isSeriesHidden(row) || getSeriesTotal(row) == 0.0;
	}

	public final boolean isEmpty() {
		for (int r = 0; r < getSeriesCount(); r++) {
			if (getSeriesTotal(r) != 0.0) {
				return false;
			}
		}
		return true;
	}

	public final boolean isClustered() {
		return (flags & 4) != 0;
	}

	public final boolean isStacked() {
		return (flags & 1) != 0 && (flags & 4) == 0;
	}

	/** Sum of the absolute values of a series. */
	public final double getSeriesTotal(int row) {
		return row < seriesTotals.length ? seriesTotals[row] : 0.0;
	}

	public final double getSum(int row) {
		return getSeriesTotal(row);
	}

	/** Sum of the absolute values of a column over all series. */
	public final double getTotal(int col) {
		return col < columnTotals.length ? columnTotals[col] : 0.0;
	}

	/** Largest value of a column. */
	public final double getMax(int col) {
		return col < columnMax.length ? columnMax[col] : 0.0;
	}

	/** Smallest value of a column. */
	public final double getMin(int col) {
		return col < columnMin.length ? columnMin[col] : 0.0;
	}

	/** High end of the high-low line of a column. */
	public final double getEndValue(int col) {
		return getMax(col);
	}

	/** Low end of the high-low line of a column. */
	public final double getStartValue(int col) {
		return getMin(col);
	}

	/** Largest value of a slot over all series; 0 when there is none. */
	public final double getMax(byte slot) {
		double max = -Double.MAX_VALUE;
		for (int r = 0; r < slots[slot].size(); r++) {
			Double[] values = getValues(slot, r);
			for (int c = 0; values != null && c < values.length; c++) {
				if (values[c] != null) {
					max = Math.max(max, values[c].doubleValue());
				}
			}
		}
		return max == -Double.MAX_VALUE ? 0.0 : max;
	}

	/** Smallest value of a slot over all series; 0 when there is none. */
	public final double getMin(byte slot) {
		double min = Double.MAX_VALUE;
		for (int r = 0; r < slots[slot].size(); r++) {
			Double[] values = getValues(slot, r);
			for (int c = 0; values != null && c < values.length; c++) {
				if (values[c] != null) {
					min = Math.min(min, values[c].doubleValue());
				}
			}
		}
		return min == Double.MAX_VALUE ? 0.0 : min;
	}

	/** Upper end of the slot's values, stacked sums included for stacked charts. */
	public final double getUpperLimit(byte slot) {
		double max = getMax(slot);
		if (slot == 0 && isStacked()) {
			for (int r = 0; r < stacked.length; r++) {
				for (int c = 0; c < pointCount; c++) {
					max = Math.max(max, stacked[r][c]);
				}
			}
		}
		return max;
	}

	/** Lower end of the slot's values, stacked sums included for stacked charts. */
	public final double getLowerLimit(byte slot) {
		double min = getMin(slot);
		if (slot == 0 && isStacked()) {
			for (int r = 0; r < stacked.length; r++) {
				for (int c = 0; c < pointCount; c++) {
					min = Math.min(min, stacked[r][c]);
				}
			}
		}
		return min;
	}

	public final double getMaxValue(byte slot) {
		return getUpperLimit(slot);
	}

	public final double getMinValue(byte slot) {
		return getLowerLimit(slot);
	}

	/** Where the segment of a stacked value starts: the sum below it; null for a blank point. */
	public final Double getSecondaryValue(int row, int col) {
		Double v = getValue((byte) 0, row, col);
		if (v == null) {
			return null;
		}
		return Double.valueOf(getStackedValue(row, col) - v.doubleValue());
	}
}
