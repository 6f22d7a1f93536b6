/*
 * Holds one data point's projected 3D shape together with its depth, a shape-type code and the
 * projection plane it was built against. setShape3d has to run before isSolid, because isSolid
 * asks that plane whether the shape faces the right side.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.ElementRenderer;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.chart3d.Projection3D;

public class Chart3dElementView extends ShapedElementView {
	public float depth;
	public byte shapeType;
	private Projection3D plane;

	public Chart3dElementView(ChartModelBase model, LayoutNode layoutNode) {
		super(model, layoutNode);
		this.attachedView = new ElementRenderer(this);
	}

	public final void setShape3d(int series, int point, java.awt.Shape shape, float depth,
			byte shapeType, Projection3D plane) {
		this.setShapeAt(series, point, shape);
		this.depth = depth;
		this.shapeType = shapeType;
		this.plane = plane;
	}

	@Override
	public final void drawElement(AbstractChartPainter painter) {
	}

	public boolean isSolid() {
		return this.plane.isRightSide();
	}
}
