package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * A bubble of a bubble chart.
 */
public final class BubbleShapeView extends ShapedElementView {
	public BubbleShapeView(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}
}
