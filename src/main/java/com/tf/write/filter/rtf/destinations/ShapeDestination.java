/*
 * Base class for destinations that build a drawing. Subclasses report whether a drawing was read,
 * return it as a ShapeContainer, and accept shape XML or a VML node.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.drawing.ShapeContainer;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.NamedValue;
import com.tf.write.filter.xmlmodel.vml.VmlNode;

public abstract class ShapeDestination extends AbstractDestination {
	public ShapeDestination(final RTFReader outer) {
		super(outer);
	}

	public abstract boolean hasDrawing();

	public abstract ShapeContainer getDrawing();

	public abstract void setShapeXml(final NamedValue shapeXml);

	public abstract void setVmlShape(final VmlNode shape);
}
