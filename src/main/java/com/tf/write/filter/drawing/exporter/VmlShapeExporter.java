/*
 * Chooses the VML element class used for each kind of source shape by overriding the ShapeExporter
 * factory methods. Every method passes the shape straight to a constructor from the exporter model
 * package. Each of those classes reads its wrap settings and layout from the shape while it is
 * being constructed.
 */
package com.tf.write.filter.drawing.exporter;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.export.ShapeExporter;
import com.tf.drawing.vml.model.Group;
import com.tf.drawing.vml.model.ShapeElement2;
import com.tf.write.filter.drawing.exporter.model.FrameShape;
import com.tf.write.filter.drawing.exporter.model.ImageShape;
import com.tf.write.filter.drawing.exporter.model.LineShape;
import com.tf.write.filter.drawing.exporter.model.OvalShape;
import com.tf.write.filter.drawing.exporter.model.ShapeBox;
import com.tf.write.filter.drawing.exporter.model.WrappedShape;

/**
 * Shape exporter for VML
 */
public final class VmlShapeExporter extends ShapeExporter {
	
	/** constructor of VmlShapeExporter	 */
	public VmlShapeExporter(IShape shape) {
		super(shape);
	}

	/**
	 * create LineShape
	 */
	@Override
	protected final ShapeElement2 createPicture(IShape shape) {
		// Picture shapes become a LineShape, which writes from/to attributes in place of a box
		// size.
		return new LineShape(shape);
	}

	/**
	 * create ImageShape
	 */
	@Override
	protected final ShapeElement2 createRectangle(IShape shape) {
		// Rectangles become an ImageShape, which also derives allowInCell from the position
		// format.
		return new ImageShape(shape);
	}

	/** 
	 * create OvalShape
	 */
	@Override
	protected final ShapeElement2 createOval(IShape shape) {
		// Ovals become an OvalShape, which is built on RoundRect.
		return new OvalShape(shape);
	}

	/** 
	 * create FrameShape
	 */
	@Override
	protected final ShapeElement2 createLine(IShape shape) {
		// Lines become a FrameShape, which is built on Oval.
		return new FrameShape(shape);
	}

	/**
	 * create ShapeBox
	 */
	@Override
	protected final ShapeElement2 createOther(IShape shape) {
		// Any other shape becomes a ShapeBox, which sets both allowOverlap and allowInCell.
		return new ShapeBox(shape);
	}

	/**
	 * create WrappedShape
	 */
	@Override
	protected final Group createGroupElement(IShape shape) {
		// Groups become a WrappedShape, whose coordinate origin and size come from its positioned
		// style.
		return new WrappedShape(shape);
	}
}
