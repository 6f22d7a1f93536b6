/*
 * Element whose look is a single java.awt.Shape, drawn as a background with the plot area's three
 * formats. When the shape is replaced, a previous GeneralPath is returned to PathPool. This view
 * therefore owns any path it holds, and callers must not keep using one after handing in a new
 * shape.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.common.util.PathPool;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.ShapeRenderer;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import java.awt.Rectangle;

public class ShapedElementView extends ElementView {
	protected java.awt.Shape shape;

	public ShapedElementView(ChartModelBase modelData,
			LayoutNode modelController) {
		super(modelData, modelController);
		this.attachedView = new ShapeRenderer(this);
	}

	public final void setShapeAt(int modelIndex, int offset, java.awt.Shape shape) {
		// Also records the series and point indices, which ElementView uses for series and style
		// lookup.
		this.rowIndex = modelIndex;
		this.columnIndex = offset;
		if (this.shape instanceof java.awt.geom.GeneralPath) {
			PathPool.release((java.awt.geom.GeneralPath) this.shape);
		}

		this.shape = shape;
	}

	public final void setShape(java.awt.Shape shape) {
		if (this.shape instanceof java.awt.geom.GeneralPath) {
			PathPool.release((java.awt.geom.GeneralPath) this.shape);
		}

		this.shape = shape;
	}

	@Override
	public void drawElement(AbstractChartPainter painter) {
		// Draws nothing when hidden; the model must be a PlotAreaModel.
		if (this.isVisible()) {
			PlotAreaModel areaCtrl = (PlotAreaModel) this.data;
			painter.drawBackground(shape, areaCtrl.plotFormat,
					areaCtrl.chartFormat, areaCtrl.legendFormat);
		}

	}

	@Override
	public final Rectangle getBounds() {
		return this.shape.getBounds();
	}

	public final java.awt.Shape getShape() {
		return this.shape;
	}

	/**
	 * These three getters expose the same plot-area records that drawElement passes to the
	 * painter.
	 */
	public final AnchorRec getSeriesRecord() {
		return ((PlotAreaModel) this.data).plotFormat;
	}

	public final LineFormatRec getFormatRecord() {
		return ((PlotAreaModel) this.data).chartFormat;
	}

	public final FillEffectRec getTextRecord() {
		return ((PlotAreaModel) this.data).legendFormat;
	}

}
