package com.tf.cvchart.view;

import com.tf.cvchart.view.ctrl.TrendLineCtrl;

/**
 * Draws the high-low lines of a series group.
 */
public final class SeriesLineRenderer extends ShapeListRenderer {
	public SeriesLineRenderer(TrendLineCtrl owner) {
		super(owner);
	}
}
