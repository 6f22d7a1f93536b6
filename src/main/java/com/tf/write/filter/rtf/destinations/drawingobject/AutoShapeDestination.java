/*
 * Collects one auto shape inside a parent shape destination. The constructor creates an AutoShape
 * attached to the parent's drawing and wraps it in a builder. Content groups push a
 * ShapeContentDestination that writes into that same builder. On close, the shape is wrapped in a
 * VmlShape and handed to the parent, and any TextBox given through setVml before then becomes the
 * wrapper's shape properties.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.drawing.VmlShape;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.IgnoredDestination;
import com.tf.write.filter.xmlmodel.vml.TextBox;

public final class AutoShapeDestination extends AbstractDestination implements DrawingObjectHost {
	private com.tf.write.filter.rtf.destinations.ShapeDestination parent;
	private ShapeFormatBuilder holder;
	private boolean nested;
	
	private TextBox vmlInfo;

	public AutoShapeDestination(RTFReader reader,com.tf.write.filter.rtf.destinations.ShapeDestination parent, boolean nested) {
		super(reader);
		this.parent = parent;
		this.nested = nested;
		
		AutoShape shape = new AutoShape();
		// Setting the container here lets the content destination later append the shape to its
		// container's shape list.
		shape.setContainer(parent.getDrawing());
		holder = new ShapeFormatBuilder(shape);
	}

	@Override
	public ShapeFormatBuilder getBuilder() {
		return holder;
	}
	
	@Override
	public void setVml(TextBox vmlInfo) {
		this.vmlInfo = vmlInfo;
	}
	
	@Override
	public boolean handleControl(ControlToken ct){
		boolean handled = true;
		switch(ct.getControlCode()){
			// Both codes open the same content destination, which shares this builder and the
			// nested flag passed in.
			case 1105 :
			case 1109 :
					ShapeContentDestination dest = new ShapeContentDestination(reader, nested, this);
					reader.pushDestination(dest);
				break;
			case 1111 :
				IgnoredDestination ignore = new IgnoredDestination(reader);
				reader.pushDestination(ignore);
				break;
			default :
				handled = false;
			break;	
		}
		return handled;
	}

	@Override
	public com.tf.write.filter.rtf.destinations.ShapeDestination getDestination() {
		return parent;
	}

	@Override
	public void onLastClose() {
		IShape shape = holder.shape;
		// The wrapper's id string comes from the shape id, so an id read by the content group is
		// carried over; for example, id 1025 gives "1025".
		VmlShape vshape = new VmlShape(shape, Long.toString(shape.getShapeID()), nested);
		if (vmlInfo != null) {
			vshape.shapeProps = vmlInfo;
		}
		parent.setVmlShape(vshape);
		
		DrawingObjectHandler.resetFillState(holder.fillFormat);
		
        if (DebugLog.DEBUG) {
        	System.out.println(shape);
        }
	}
}
