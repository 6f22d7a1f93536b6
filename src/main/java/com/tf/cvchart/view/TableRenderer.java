package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.TableView;
import com.tf.cvchart.view.ctrl.data.FillSpec;

/**
 * Draws the data table under the plot: its outer frame when it has borders, then its rows.
 */
public final class TableRenderer extends BaseRenderer {

	public TableRenderer(TableView owner) {
		super(owner);
	}

	@Override
	public final void drawExtra(AbstractChartPainter painter) {
		TableView table = (TableView) data;
		if (table.hasBorder && table.outerBounds != null) {
			painter.drawFrame(table.outerBounds, false, null, new FillSpec());
		}
	}
}
