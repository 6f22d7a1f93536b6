/*
 * Lays out the ticks and labels of one axis from its parent AxisView. build() clears and refills
 * the major and minor tick points and the labels, maps values from the axis range through
 * axis.layout onto the length view's line, then gives each label a box next to its anchor point.
 * Category axes put major ticks on the boundaries and labels at the midpoints; value axes put a
 * label at each major tick. The accessors read the ChartGroup model and fall back to defaults when
 * a record is missing. labelBounds and the tick lists reflect the last build.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.rec.ChartScaleRec;
import com.tf.cvchart.doc.rec.FormatRec;
import com.tf.cvchart.view.ErrorBarPainter;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.cvchart.view.ctrl.text.TextStyle;

import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * The tick marks and tick labels of an axis: the labels with their boxes along the axis line, and
 * the points of the major and minor ticks.
 */
public final class AxisTitleView extends LayoutNode {

	public ArrayList labels = new ArrayList();
	public Rectangle[] labelBounds = new Rectangle[0];
	public ChartTextLayout textLayout;
	public short rotation;
	/** Labels take the color of their font. */
	public boolean labelFormat = true;
	public boolean reversed;
	public ArrayList majorTickPoints = new ArrayList();
	public ArrayList minorTickPoints = new ArrayList();

	private TextStyle textStyle;

	public AxisTitleView(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
		this.attachedView = new ErrorBarPainter(this);
	}

	/**
	 * The parent must be an AxisView and the model a ChartGroup; otherwise these casts throw.
	 */
	private AxisView getAxis() {
		return (AxisView) this.parent;
	}

	private ChartGroup getGroup() {
		return (ChartGroup) this.data;
	}

	/** Lays the labels and ticks out along the axis line of the axis view. */
	@Override
	public final void build() {
		AxisView axis = getAxis();
		reversed = axis.isReversed();
		rotation = getGroup().axisInfo == null ? 0 : getGroup().axisInfo.rotation;
		if (textLayout == null) {
			textLayout = getOwnerView().createTextLayout();
		}
		labels.clear();
		majorTickPoints.clear();
		minorTickPoints.clear();
		AxisLengthView lengthView = axis.getLengthView();
		// Without a length view or an axis layout there is nothing to map values onto, so the node
		// keeps no labels, ticks or boxes.
		if (lengthView == null || axis.layout == null) {
			labelBounds = new Rectangle[0];
			return;
		}
		Line2D line = lengthView.lengthPath;
		boolean category = isCategoryAxis();
		String[] names = category ? getOwnerView().getLabels(0, true) : null;
		double step = axis.majorUnit > 0 ? axis.majorUnit : 1.0;
		// Number of major steps; the 1e-9 stops an exact multiple from losing a step to rounding,
		// e.g. min 0, max 10, step 2 gives 5.
		int count = (int) Math.floor((axis.max - axis.min) / step + 1e-9);
		if (category) {
			// Category axis: count+1 boundary ticks, and count labels placed at the midpoints,
			// which are kept in minorTickPoints; a missing or null name becomes the 1-based index,
			// so i=2 shows "3".
			for (int i = 0; i <= count; i++) {
				majorTickPoints.add(pointAt(line, axis.layout.normalizedPosition(axis.min + i * step)));
			}
			for (int i = 0; i < count; i++) {
				double pos = axis.layout.normalizedPosition(axis.min + (i + 0.5) * step);
				labels.add(names != null && i < names.length && names[i] != null ? names[i] : String.valueOf(i + 1));
				minorTickPoints.add(pointAt(line, pos));
			}
		} else {
			// Value axis: a tick and a label at each of the count+1 values from min, e.g. 0, 2,
			// ..., 10.
			for (int i = 0; i <= count; i++) {
				double value = axis.min + i * step;
				Point2D p = pointAt(line, axis.layout.normalizedPosition(value));
				majorTickPoints.add(p);
				labels.add(getOwnerView().getFormatter() == null ? String.valueOf(value)
						: formatValue(value));
			}
			// The minor step defaults to a fifth of the major step; the loop bound adds a
			// tolerance so a tick at max survives floating-point accumulation.
			double minorStep = axis.minorUnit > 0 ? axis.minorUnit : step / 5.0;
			for (double v = axis.min; v <= axis.max + 1e-9; v += minorStep) {
				minorTickPoints.add(pointAt(line, axis.layout.normalizedPosition(v)));
			}
		}
		// Category labels sit on the midpoints, value labels on the major ticks.
		ArrayList anchors = category ? minorTickPoints : majorTickPoints;
		// A line at least as wide as it is tall counts as horizontal: labels go below it in equal
		// slots; otherwise they go to its left, sized by their text.
		boolean horizontal = Math.abs(line.getX2() - line.getX1()) >= Math.abs(line.getY2() - line.getY1());
		int n = labels.size();
		labelBounds = new Rectangle[n];
		// Slot width is the line's length along its main direction shared among the labels, at
		// least 1, e.g. 400 px and 5 labels gives 80.
		int slot = n == 0 ? 0 : (int) Math.max(1, (horizontal ? Math.abs(line.getX2() - line.getX1()) : Math.abs(line.getY2() - line.getY1())) / n);
		int textHeight = (int) Math.max(1, getOwnerView().getPainter().measureText("0", getFont(), false, false));
		for (int i = 0; i < n; i++) {
			Point2D p = (Point2D) anchors.get(Math.min(i, anchors.size() - 1));
			if (horizontal) {
				// Centered on the anchor horizontally, with its top half a text height below it.
				labelBounds[i] = new Rectangle((int) (p.getX() - slot / 2), (int) p.getY() + textHeight / 2, slot, textHeight);
			} else {
				int width = getOwnerView().getPainter().measureString(getFont(), (String) labels.get(i)) + textHeight;
				// Right edge half a text height left of the anchor, centered vertically; the width
				// adds one text height of padding.
				labelBounds[i] = new Rectangle((int) p.getX() - width - textHeight / 2, (int) (p.getY() - textHeight / 2), width, textHeight);
			}
		}
	}

	/**
	 * Formats with the data source's number format (index 0 when absent) if the table holds a
	 * FormatEntry for it and the formatter returns text; otherwise rounds to 9 decimals and drops
	 * a trailing ".0", e.g. 2.0000000001 prints "2".
	 */
	private String formatValue(double value) {
		short format = getGroup().dataSource == null ? 0 : getGroup().dataSource.format;
		Object entry = getOwnerView().getNumberFormats() == null ? null : getOwnerView().getNumberFormats().get(format);
		if (entry instanceof com.tf.spreadsheet.doc.format.FormatEntry) {
			char[] text = getOwnerView().getFormatter().formatValue(((com.tf.spreadsheet.doc.format.FormatEntry) entry).bytes,
					value, getOwnerView().isDate1904());
			if (text != null) {
				return new String(text);
			}
		}
		double rounded = Math.round(value * 1e9) / 1e9;
		return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
	}

	/**
	 * Linear interpolation: pos 0 is the start of the line, 1 its end, 0.5 its midpoint.
	 */
	private static Point2D pointAt(Line2D line, double pos) {
		return new Point2D.Double(line.getX1() + (line.getX2() - line.getX1()) * pos,
				line.getY1() + (line.getY2() - line.getY1()) * pos);
	}

	/** The axis' auto-scale record (category axes: label frequency). */
	public final ChartScaleRec getAxisScale() {
		// When the group has no record, a fresh default is returned and not stored.
		return getGroup().textFormat == null ? new ChartScaleRec() : getGroup().textFormat;
	}

	/** Font index of the tick labels. */
	public final short getFont() {
		return getGroup().markerFormat == null ? 0 : getGroup().markerFormat.value;
	}

	public final TextStyle getTextStyle() {
		// One TextStyle is reused and refreshed on each call, so every caller holds the same
		// object.
		if (textStyle == null) {
			textStyle = new TextStyle("");
		}
		textStyle.fontIndex = getFont();
		textStyle.colorIndex = getGroup().axisInfo == null ? 0 : getGroup().axisInfo.getColorIndex();
		textStyle.rotation = rotation;
		textStyle.scale = getOwnerView().getScale();
		return textStyle;
	}

	public final byte getMajorTickType() {
		return getGroup().axisInfo == null ? 0 : getGroup().axisInfo.majorType;
	}

	public final byte getMinorTickType() {
		return getGroup().axisInfo == null ? 0 : getGroup().axisInfo.minorType;
	}

	/** 3-D view of the chart the axis belongs to. */
	public final FormatRec getTickFormat() {
		// Walks two levels up from the axis; that node must be an AxisGroupView.
		FormatRec format = ((AxisGroupView) getAxis().parent.parent).getFormat().textFormat;
		return format == null ? new FormatRec() : format;
	}

	/** Length of a tick mark in pixels at the current scale. */
	public final int getTickLength() {
		// 10 px at scale 1, 15 at scale 1.5.
		return Math.round(10 * getOwnerView().getScale());
	}

	public final boolean isCategoryAxis() {
		// Axis type 0 is a category axis, except in a scatter chart.
		return getAxis().getAxisType() == 0 && !getGroup().isScatterChart();
	}

	public final boolean isLabelVisible() {
		return getAxis().isVisible(1);
	}

	public final boolean isTickHidden() {
		return getAxis().isHiddenByFormat();
	}
}
