package com.tf.cvchart.view.ctrl.util;

import com.tf.cvchart.view.ChartRenderContext;

/**
 * The root layer of a chart view.
 */
public interface ChartRoot extends ControlMarker {
	void build();

	void onClear();

	ChartRenderContext getOwnerView();
}
