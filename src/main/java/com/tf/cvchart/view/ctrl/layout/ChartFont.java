package com.tf.cvchart.view.ctrl.layout;

/**
 * Whether the chart's text grows and shrinks with the chart, and by how much.
 */
public final class ChartFont {
	private boolean scalable;
	private double factor = 1.0;

	public final boolean isScalable() {
		return scalable;
	}

	public final void setScalable(boolean scalable, double factor) {
		this.scalable = scalable;
		this.factor = factor;
	}

	/** Text scale for the given view scale. */
	public final double getScaledValue(double viewScale) {
		return scalable ? factor * viewScale : 1.0;
	}
}
