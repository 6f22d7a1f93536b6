package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.view.ctrl.ChartViewController;

/**
 * What a label layout works in: the chart's controller.
 */
public final class LayoutContext {
	public ChartViewController view;

	public LayoutContext(ChartViewController view) {
		this.view = view;
	}
}
