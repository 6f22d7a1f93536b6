package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * The empty secondary plot of a pie of pie whose points all stay in the main pie.
 */
public final class PieHoleView extends ShapedElementView {
	public PieHoleView(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}
}
