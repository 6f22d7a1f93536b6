package com.tf.cvchart.view.ctrl.render;

/**
 * Scale of a category cell of the plot: its width, its depth and its value extent, as fractions
 * of the axis lengths.
 */
public final class CellMarginBase {
	public double width;
	public double depth;
	public double value = 1.0;
}
