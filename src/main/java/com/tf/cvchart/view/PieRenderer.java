package com.tf.cvchart.view;

import com.tf.cvchart.view.ctrl.PieShapeView;

/**
 * Draws a pie slice like any shaped point, in the automatic color of its point.
 */
public final class PieRenderer extends ShapeRenderer {
	public PieRenderer(PieShapeView owner) {
		super(owner);
	}
}
