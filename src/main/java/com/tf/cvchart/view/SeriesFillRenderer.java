/*
 * Paints one series point according to its labelMode: a horizontal line with an optional marker, a
 * filled rectangle, a filled ellipse, a clipped border, or a bare line. Line and marker formats
 * come from the point's depth record and fall back to the plot area returned by getAbsoluteOrigin,
 * while fill and pattern have no fallback.
 */
package com.tf.cvchart.view;

import java.awt.geom.Point2D;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.ChartTypeHelper;
import com.tf.cvchart.view.ctrl.SeriesPointCtrl;
import com.tf.cvchart.view.ctrl.data.StyleData;
import com.tf.cvchart.doc.util.ChartUtil;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;


/**
 * Renderer for chart fills, based on point type and style.
 */
public final class SeriesFillRenderer extends ChartRenderer {
	/**
	 * Creates a renderer with a {@link SeriesPointCtrl}.
	 * @param owner The controller.
	 */
	public SeriesFillRenderer(com.tf.cvchart.view.ctrl.LayoutNode owner) {
		super(owner);
	}

	/**
	 * Shared by all instances and reframed for each elliptical point, so it keeps the last frame
	 * that was set.
	 */
	private static final Ellipse2D.Float markerEllipse = new Ellipse2D.Float(1,1,1,1);
	
	/**
	 * True for a missing line or one with hasCustomFormat set, and only then is a border or line
	 * drawn; with a null line the painter uses the point's label data instead.
	 */
	private static boolean isEmptyFill(LineFormatRec line) {
		return (line == null || line.hasCustomFormat());
	}
	/**
	 * This reduces to null, visible, or a nonzero width, so only a present, hidden record with
	 * width 0 suppresses the fill.
	 */
	private static boolean isDrawableBorder(AnchorRec fill) {
		// Visible, or not automatic.
		return (fill == null || fill.visible ||
				(!fill.visible && fill.width != 0));
	}
	@Override public final void drawContent(AbstractChartPainter painter) {
		SeriesPointCtrl point = (SeriesPointCtrl) data;
		final AnchorRec anchor = point.getDepth().plotFormat;
		LineFormatRec line = point.getDepth().chartFormat;
		if (line == null) {
			final PlotAreaModel area = point.getAbsoluteOrigin();
			line = (area == null) ? null : area.chartFormat;
		}
		MarkerFormatRec marker = point.getDepth().wallFormat;
		if (marker == null) {
			final PlotAreaModel area = point.getAbsoluteOrigin();
			marker = (area == null) ? null : area.wallFormat;
		}
		final FillEffectRec pattern = point.getDepth().legendFormat;
		switch (point.labelMode) {
		case 1:
			// Line through the point.
			if (isEmptyFill(line)) {
				painter.drawBox(point.offsetX, point.getCenterY(),
					point.offsetX + point.width, point.getCenterY(),
					line, point.createLabelData());
			}
			// This simplifies to an explicit, non-automatic marker whose type is 0; a null or
			// automatic marker is always drawn from the StyleData.
			final boolean noDraw = marker != null && !marker.auto &&
				(marker.auto || marker.markerType == 0);
			if (!noDraw) {
				short type;
				// The third StyleData value is the column's sizeTable entry, except for columns of
				// type 4, 5 or 9, which use 57.
				painter.drawMarker(new Point2D.Double(point.getCenterX(), point.getCenterY()),
					false, marker,
					new StyleData
						(ChartTypeHelper.typeOf(point.getColumnIndex()),
							point.getPointValue((byte) 1),
							(type = ChartTypeHelper.typeOf(point.getColumnIndex())) != 4 &&
								type != 5 &&
								type != 9 ? (short) ChartUtil.sizeTable
								[point.getColumnIndex()] : (short) 57
							));
			}
			break;
		case 0:
			// Fill this shape.
			if (isDrawableBorder(anchor) && ((point.mode == 2)
					? point.getOwnerView().getPlotArea().getSeries(0).getSeries(0).hasOverlay()
					: true)) {
				// In mode 2 the fill also requires the first series of the plot area's first group
				// to report an overlay.
				painter.drawColoredPoint(point.getBounds(), anchor, pattern, point.getLabelValue());
			}
			// Border.
			if (isEmptyFill(line)) {
				painter.drawDataLabel(point.getBounds(),
					line, point.createLabelData());
			}
			break;
		case 4:
			final Rectangle rect = point.getBounds();
			// Clipping begins before the border is drawn, and this mode draws no fill.
			painter.beginClip();
			painter.drawDataLabel(rect, line, point.createLabelData());
			break;
		case 2:
			// Ellipse in the bounds of the point.
			markerEllipse.setFrame(point.getBounds());
			if (isDrawableBorder(anchor)) {
				painter.drawColoredPoint(markerEllipse, anchor, pattern, point.getLabelValue());
			}
			// Border of the ellipse.
			if (isEmptyFill(line)) {
				painter.drawDataLabel(markerEllipse, line, point.createLabelData());
			}
			break;
		case 3:
			// Line through the point.
			if (isEmptyFill(line)) {
				painter.drawBox(point.offsetX, point.getCenterY(),
					point.offsetX + point.width, point.getCenterY(),
					line, point.createLabelData());
			}
			break;
		default:
			break;
		}
	}
}
