package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.BarsDoc;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.abs.AbstractChartPainter;

/**
 * An up bar (barType 0, white by default) or down bar (1, black) of a stock chart.
 */
public final class UpDownBarView extends ShapedElementView {

	public byte barType;

	public UpDownBarView(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}

	@Override
	public final boolean isVisible() {
		return getShape() != null;
	}

	@Override
	public final void drawElement(AbstractChartPainter painter) {
		if (isVisible()) {
			BarsDoc bars = (BarsDoc) data;
			painter.drawDataPoint(getShape(), bars.lineFormat, bars.areaFormat, null, createLabelData(),
					barType == 0 ? 9 : 8);
		}
	}
}
