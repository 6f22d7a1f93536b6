/*
 * Interface that lets nested destinations reach the shape format builder, store a parsed text box
 * and find the enclosing shape destination.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.destinations.ShapeDestination;
import com.tf.write.filter.xmlmodel.vml.TextBox;

public interface DrawingObjectHost{
	public ShapeFormatBuilder getBuilder();

	public void setVml(TextBox vml);

	public ShapeDestination getDestination();

}
