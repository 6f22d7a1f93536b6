package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.destinations.ShapeContainerDestination;
import com.tf.write.filter.xmlmodel.vml.TextBox;

/**
 * Owner of a shape being parsed: its builder, VML text box and container.
 */
public interface DrawingObjectHost{
	public ShapeFormatBuilder getBuilder();

	public void setVml(TextBox vml);

	public ShapeContainerDestination getDestination();

}
