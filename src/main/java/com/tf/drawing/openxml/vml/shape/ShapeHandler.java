package com.tf.drawing.openxml.vml.shape;

import com.tf.drawing.openxml.vml.im.types.CT_Shape;

import org.xml.sax.Attributes;

/**
 * Handles Shape tag.
 */
final class ShapeHandler extends AbstractShapeHandler {
	final VmlShapeReader importer;

	/**
	 * Creates a handler.
	 * @param importer the shape reader.
	 */
	private ShapeHandler(VmlShapeReader importer) {
		super(importer);
		this.importer = importer;
	}

	/**
	 * Creates a handler; the second argument is not used.
	 * @param importer the shape reader.
	 * @param unused not used.
	 */
	ShapeHandler(VmlShapeReader importer, byte unused) {
		// The byte only makes this signature differ from the private constructor.
		this(importer);
	}

	/**
	 * Handles 'shape' tag.
	 * @param tagName the tag name.
	 * @param attributes the attributes.
	 */
	@Override
	public final void onStart(String tagName, Attributes attributes) {
		int type = CT_Shape.parseShapeType(attributes);
		// The shape is created before super.onStart so that code reading importer.curShape, such
		// as ShadowHandler, sees the new one. A missing or unmatched type gives 0.
		importer.curShape = importer.newShape(type);
		super.onStart(tagName, attributes);
	}
}
