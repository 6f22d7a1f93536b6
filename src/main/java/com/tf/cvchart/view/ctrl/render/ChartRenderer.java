package com.tf.cvchart.view.ctrl.render;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.ScaleUtil;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;
import com.tf.cvchart.doc.util.ChartDateUtil;
import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.SeriesController;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.view.ctrl.chart3d.CubeDimension;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;

/**
 * The abstract base class to render the series.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class ChartRenderer {

	protected PlotPoint[][] points;

	protected PlotPoint[][] secondaryPoints;
	
	protected PlotPoint[] categoryPoints;
	
	public ChartPlot view;
	
	protected CellMarginBase scale;

	/**
	 * ctor
	 * 
	 * @param view
	 */
	public ChartRenderer(ChartPlot view) {
		this.view = view;
	}

	/**
	 * Returns if the category axis is deleted
	 * 
	 * @return true if the category axis is deleted.
	 */
	protected final boolean isCategoryPlotted() {
		if (getChart().getAxisView((byte) 0) != null) {
			return getChart().getAxisView((byte) 0).isDeleted();
		}
		return false;
	}

	/**
	 * Returns whether the series axis is reversed.
	 * 
	 * @return is series axis reversed
	 */
	protected final boolean isSecondaryStacked() {
		if (getChart().getAxisView((byte) 2) == null) {
			return false;
		}
		return getChart().getAxisView((byte) 2)
				.isReversed();
	}

	/**
	 * Returns whether the category axis is reversed.
	 * 
	 * @return is category axis reversed
	 */
	protected final boolean isFirstPlotted() {
		if (getChart().getAxisView((byte) 0) != null) {
			return getChart().getAxisView((byte) 0).isReversed();
		}
		return false;
	}

	/**
	 * Returns if the value axis is in log scale.
	 * 
	 * @return value axis in log scale
	 */
	protected final boolean isSecondaryLog() {
		final AxisView secondary = getChart().getAxisView(
				(byte) 1);
		return secondary != null ? secondary.isFormatted() : false;
	}

	/**
	 * Returns the current category point on the specific serial.
	 * 
	 * @param serial
	 * @return the current category point.
	 */
	public final PlotPoint getCategoryPoint(int serial) {
		// Entries stay null for hidden series, for a middle x outside the category range, and when
		// the chart is not two-axis.
		return categoryPoints[serial];
	}

	/**
	 * Getter
	 * 
	 * @param row
	 * @param column
	 * 
	 * @return Returns the the point at row and column.
	 */
	public final PlotPoint getPoint(int row, int column) {
		return points[row][column];
	}

	/**
	 * Getter
	 * 
	 * @param row
	 * @param column
	 * @return Returns the secondary point at row and column.
	 */
	public final PlotPoint getSecondaryPoint(int row,
			int column) {
		// Null whenever the chart was not bar-like during the last computePoints.
		return secondaryPoints != null ? secondaryPoints[row][column] : null;
	}

	/**
	 * Abstract method to fill elements.
	 */
	public abstract void buildSlices();

	/**
	 * Subclasses may override this to reorder elements for correct paint.
	 */
	public void sortElements() {
	}

	/**
	 * Computes the points to be used for later render.
	 * <p>
	 * 1) create 2D-array of points 2) retrieve and set points of data model 3)
	 * compute the category point from the middle of each row.
	 * </p>
	 */
	public final void computePoints() {

		// Scales the widths from initScale in place, so initScale must run again before a second
		// call or the projection scale is applied twice.
		if (getChartCtrl().hasSecondaryAxis() && getChartCtrl().hasCache()) {
			final CubeDimension d = getChart().coordinates.projection.cube;

			final double preDeterminantX = this.scale.width;
			final double preDeterminantY = this.scale.depth;

			// When swapped, the category width follows the projection's y scale instead of its x
			// scale.
			final double determinantX = preDeterminantX
					* (getChartCtrl().isRotated() ? d.getDimensionY() : d.getDimensionX());
			final double determinantY = preDeterminantY * d.getDimensionZ();

			scale.width = determinantX;
			scale.depth = determinantY;
		}

		final int nRow = getChartCtrl().data2.getSeriesCount();
		final int nCol = getChartCtrl().data2.getPointCount();

		// Points are only filled when there is a secondary axis; otherwise every entry stays null.
		points = new PlotPoint[nRow][nCol];
		categoryPoints = new PlotPoint[nRow];

		if (getChartCtrl().isBarLike()) {
			secondaryPoints = new PlotPoint[nRow][nCol];
		} else {
			secondaryPoints = null;
		}

		if (getChartCtrl().hasSecondaryAxis()) {
			final CoordinateConverter coordinates = getChart()
					.coordinates;

			final DataSet model = getChartCtrl().data2;

			final AxisView axis = getChart().getAxisView(
					(byte) 0);

			final int rowCount = getChartCtrl().data2.getSeriesCount();
			final int colCount = getChartCtrl().data2.getPointCount();
			final boolean reversed = getChartCtrl()
					.isReversed();
			final boolean dateAxis = axis != null ? axis.isDateAxis()
					: false;
			final boolean hasDropLines = getChartCtrl().hasDropLines();
			final boolean compound = getChartCtrl().hasCompound();
			final boolean is1904 = getChart().getOwnerView().isDate1904();

			final boolean hasEvenElements = (colCount % 2 == 0);
			// Middle column: 5 columns give index 2; 4 columns give index 2 with index 1 as its
			// partner.
			final int midx = colCount / 2;

			Double listRowAllX, listRowAllY;

			for (int c = 0; c < rowCount; c++) {
				// hidden rows are skipped.
				if (model.isHidden(c)) {
					continue;
				}

				listRowAllX = listRowAllY = 0.0;

				for (int d = 0; d < colCount; d++) {
					Double x = model.getValue(
							(byte) 1, c, d);

					Double y = model.getValue((byte) 0, c, d);

					final boolean xExists = x != null;

					// reflect date axis option to the axes.
					if (dateAxis && xExists) {
						// A date that fails to convert becomes 0.
						x = new Double(convertDate(x, axis, is1904));
					}
					// Without an x value the index is counted from 1.0.
					else if (!reversed && !dateAxis && !xExists) {
						// Without an x value, column 0 plots at 1.0, column 1 at 2.0, and so on;
						// on a reversed or date axis x stays null and the point is dropped.
						x = new Double(d + 1);
					}

					final double plotY;
					if (!hasDropLines)
						plotY = y != null ? y : 0.0;
					else {
						// With drop lines a missing value sits at the value-axis minimum instead
						// of at zero.
						plotY = y != null ? y : getChart().getAxisView((byte) 1).min;
					}

					if (x != null && !isOutOfRange(x)) {
						// Series c takes position c + 1 on the series axis.
						points[c][d] = coordinates
								.toPoint3D(x, c + 1, plotY, !hasDropLines, !compound);

						// shift the values to prevent overlapping.
						shiftPoint(points[c][d], c);

						// points for secondary axis
						if (secondaryPoints != null) {
							final Double secondaryY = getChartCtrl().data2.getSecondaryValue(c, d);
							secondaryPoints[c][d] = coordinates.toPoint3D(x, c + 1,
									secondaryY == null ? 0.0 : secondaryY.doubleValue(), !hasDropLines, true);

							// shift the values to prevent overlapping.
							shiftPoint(secondaryPoints[c][d], c);
						}
					} else {
						points[c][d] = null;
					}

					// Track the values in the middle of the row.
					if (midx == d) {
						if (hasEvenElements) {
							// For an even count this averages with the partner column: x values 1,
							// 2, 3 and 4 give 2 - (2 - 3) / 2 = 2.5.
							listRowAllX = listRowAllX
									- (x == null ? 0.0 : (listRowAllX - x) / 2.0);
							listRowAllY = listRowAllY
									- (y == null ? 0.0 : (listRowAllY - y) / 2.0);
						} else {
							listRowAllX = x == null ? 0.0 : x;
							listRowAllY = y == null ? 0.0 : y;
						}
					} else if (midx == (d + 1) && hasEvenElements) {
						listRowAllX = x == null ? 0.0 : x;
						listRowAllY = y == null ? 0.0 : y;
					}
				}

				if (getChartCtrl().isTwoAxis()) {
					if (listRowAllX != null && !isOutOfRange(listRowAllX)) {
						categoryPoints[c] = coordinates.toPoint3D(listRowAllX,
								c + 1, listRowAllY == null ? 0.0 : listRowAllY, !hasDropLines, !compound);
					} else {
						categoryPoints[c] = null;
					}
				}

			}

		}
	}

	/**
	 * Shifts the point by the bar offset and by half of the depth.
	 * 
	 */
	private void shiftPoint(PlotPoint point, double index) {
		// Bars are spread along the category direction; crossing type 1 moves y, any other type
		// moves x.
		if (getChartCtrl().getDepth()) {
			boolean isVertical = getChart().getAxisView((byte) 0)
					.getCrossingType() == 1;
			
			if (isVertical) {
				point.y = computeBarOffset(point.y, index);
			} else {
				point.x = computeBarOffset(point.x, index);
			}
		}
		
		if (getChartCtrl().hasCache()) {
			((Point3D) point).z -= scale.depth / 2.0;
		}
	}

	/**
	 * Return the shifted offset from default position.
	 * 
	 * @param pos default position
	 * @param index row index
	 * @return an offset for the default position.
	 */
	private double computeBarOffset(double pos, double index) {
		final SeriesController bb = getChartCtrl();
		final AxisView axis = getChart().getAxisView(
				(byte) 0);

		// The chart type must be a ThreeFieldFlagRecord even in the cached mode, because the cast runs
		// before the override.
		short gap = ((ThreeFieldFlagRecord) getChartType().getChartType()).overlap;

		if (bb.hasCache()) {
			// An overlap of -100 gives a ratio of -1, so every series step is zero and all series
			// share one slot.
			gap = (short) (bb.isBarLike() || bb.hasOverlay() ? -100 : 0);
		}

		// This is the bar spacing ratio.
		double ratio = gap * 1.0 / 100.0;

		final int rowCount = getChartCtrl().data2.getSeriesCount();

		// This is total length of category.
		double length = rowCount * scale.width + ((rowCount - 1) * (ratio * scale.width));
		
		if (axis.isReversed()) { // Reversed axis
			pos += length / 2.0;
			pos -= (ratio * scale.width + scale.width) * index;
		} else {
			pos -= length / 2.0;
			pos += (ratio * scale.width + scale.width) * index;
		}
		
		if (axis.isReversed()) {
			// On a reversed axis the offset is mirrored and then moved back one width, so the bar
			// is still described by its lower edge.
			pos -= scale.width;
		}
		
		return pos;
	}

	/**
	 * Returns if the point goes out of range. the axis holds the
	 * minimum and maximum value.
	 * 
	 *  @return true of false
	 */
	private boolean isOutOfRange(double value) {
		final AxisView axis = getChart().getAxisView((byte) 0);

		if (axis.isFormatted()) {
			// A log axis stores its bounds as exponents, so the value is compared in the same
			// form.
			value = ScaleUtil.toLogScale(value);
		}

		// The upper bound is max for a shown 2D axis and max - 1 otherwise: with max 10, a value
		// of 10 is kept only in that first case.
		return axis.min > value
				|| (!axis.isDeleted()
						&& !getChartCtrl().hasCache()
						? axis.max : axis.max - 1.0) < value;
	}

	/**
	 * Convert date value to double.
	 * 
	 * @param value
	 * @param axis
	 * @param is1904
	 * @return serialTime
	 */
	private static int convertDate(Double value, AxisView axis, boolean is1904) {
		int baseUnitValue = 0;

		if (value != null) {
			try {
				baseUnitValue = ChartDateUtil.toBaseUnitValue(value,
						axis.tickMarkMode, is1904);
			} catch (SerialNumberConversionException e) {
				TFLog.debug(TFLog.Category.CHART, e.getMessage(),
						e);
			}
		}

		// A null value or a failed conversion gives 0; the exception is only logged.
		return baseUnitValue;
	}

	/**
	 * Returns the maximum length of serial.
	 * 
	 * @return maxmium length of point series
	 */
	private short maxPointLength() {
		final DataSet model = getChartCtrl().data2;

		short defaultSerial = 0;

		for (int row = 0; row < model.getSeriesCount(); row++) {
			// Hidden series are skipped, and the result is never below 0.
			for (int col = 0; !model.isHidden(row)
					&& col < model.getLength(row); col++) {
				final PlotAreaModel data = getChartCtrl().getCell(
						row, col);

				if (data != null && data.plotAxes != null
						&& defaultSerial < data.plotAxes.explosion) {
					defaultSerial = data.plotAxes.explosion;
				}
			}
		}

		return defaultSerial;
	}

	/**
	 * Initialize the scale for vertex of 3D element.
	 */
	public void initScale() {
		if (getChartCtrl().hasSecondaryAxis()) {
			scale = new CellMarginBase();

			SeriesController bb = getChartCtrl();
			AxisView axis = getChart().getAxisView((byte) 0);
			int rowCount = getChartCtrl().data2.getSeriesCount();

			// The category span, rounded to a whole number: min 0 and max 4 give 4.
			int diff = (int) Math.round(Math.abs(axis.min - axis.max));

			double sX = 0.0;

			if (bb.getDepth()) {
				ThreeFieldFlagRecord align = (ThreeFieldFlagRecord) getChartType().getChartType();

				short boxWidth;
				if (bb.getDepth() && bb.hasCache()) {
					boxWidth = (short) (bb.isBarLike() || bb.hasOverlay() ? -100
							: 0);
				} else {
					boxWidth = align.overlap;
				}

				// overlapRatio : categorySpacing - for converting spacing to
				// ratio
				double overlapRatio = (boxWidth / 100.0) * (rowCount - 1);
				
				double categoryRatio = align.sizeValue / 100.0;

				// preCategoryWidth : diff * ( blank percent of the full range)
				double preCategoryWidth = categoryRatio * diff;
				
				// Total space for each category : diff * rowCount
				double postCategoryWidth = rowCount * diff;
				
				// Total space for the overlap
				double overlappingWidth = overlapRatio * diff;
				
				// determinant will be length of the chart.
				sX = 1.0 / (overlappingWidth
						+ (preCategoryWidth + postCategoryWidth));

			} else {
				sX = 1.0 / diff;
			}

			scale.width = sX;

			final double sY;

			// scale regarding the gap between the charts
			if (!getChartCtrl().hasCache()) {
				sY = 0.0;
			} else {

				AxisView secondAxis = getChart().getAxisView(
						(byte) 2);
				
				double gapCategoryWidth = Math.abs(getChartType().textFormat.count / 100.0);
				
				// Total row count.
				int rows = getChartCtrl().data2.getSeriesCount();

				// the sY represents the depth of the 3D area.
				if (secondAxis != null) {
					// A gap of 150 gives 1.5; with a series axis and two rows depth is -(1 / 5) =
					// -0.2, and without one it is -(1 / 2.5) = -0.4.
					sY = -(1.0 / (rows * gapCategoryWidth + rows));
				} else {
					sY = -(1.0 / (gapCategoryWidth * 1.0 + 1.0));
				}
			}
			scale.depth = sY;
		}
	}

	public final double getScaleX() {
		return scale.width;
	}

	public final double getScaleY() {
		return scale.depth;
	}

	protected final SeriesController getChartCtrl() {
		return (SeriesController) view.parent;
	}

	protected final SeriesModel getChartType() {
		return (SeriesModel) getChartCtrl().data;
	}

	protected final int getColumnCount() {
		return getChartCtrl().data2.getPointCount();
	}

	protected final int getRowCount() {
		return getChartCtrl().data2.getSeriesCount();
	}

	protected final AxisGroupView getChart() {
		return (AxisGroupView) getChartCtrl().parent.parent;
	}

	protected final CoordinateConverter getAxisCoordinates() {
		return getChart().coordinates;
	}

	protected final PlotPoint getValueCoordinate() {
		final double crossAt = getChart().getAxisView((byte) 1).getCrossAt();
		// On a log axis the crossing is held as an exponent: crossAt 2 means the value 100.
		final double value = getChart().getAxisView((byte) 1).isFormatted() ? Math.pow(10.0, crossAt) : crossAt;
		return getChart().coordinates.toAxisPoint((byte) 1, value);
	}

	protected final java.awt.geom.Point2D getValuePath() {
		return getChart().coordinates.toShape(getValueCoordinate());
	}

	protected final java.awt.geom.Point2D getZeroPath() {
		return getChart().coordinates.toShape(
				getChart().coordinates.toAxisPoint((byte) 1, 0.0));
	}

	protected final short getMaxSerial() {
		final PlotAreaModel data = getChartType().dataLabels;
		short maxSerialLength;

		final boolean hasCustomSerial = data != null && data.plotAxes != null;
		if (hasCustomSerial) {
			// Returns the larger of the group default explosion and any visible point's explosion.
			maxSerialLength = (short) (Math.max(data.plotAxes.explosion, maxPointLength()));
		} else {
			maxSerialLength = maxPointLength();
		}

		return maxSerialLength;
	}
}
