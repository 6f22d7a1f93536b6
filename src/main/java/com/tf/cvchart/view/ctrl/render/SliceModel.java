package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.util.PieSlice;

/**
 * The slices of a pie of pie (or bar of pie): those of the main pie, whose last slice sums the
 * others, and those of the secondary plot.
 */
final class SliceModel {
	PieSlice[] primary;
	PieSlice[] secondary;
}
