package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.drawing.DefaultShape;

/**
 * The gradient, texture or picture fill of a chart element, kept as the fill properties of a
 * drawing shape.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FillEffectRec extends ChartModelBase {

	/** the shape that holds the fill properties */
	public DefaultShape shape;

	/**
	 * The copy gets its own shape with the same properties, in the same container.
	 */
	@Override
	public final Object clone() {
		FillEffectRec rec = new FillEffectRec();
		if (shape != null) {
			DefaultShape copy = new DefaultShape();
			copy.putAllFrom(shape);
			copy.setContainer(shape.getContainer());
			rec.shape = copy;
		}
		return rec;
	}
}
