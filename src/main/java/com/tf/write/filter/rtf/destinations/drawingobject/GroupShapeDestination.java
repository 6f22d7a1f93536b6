/*
 * Collects a group shape and its children. A GroupShape is created in the parent's drawing, and
 * this destination then serves as the drawing for nested shapes, so child shapes attach to the
 * group. Their VML nodes arrive through setVmlShape and are kept in vmlItems. For code 1105, the
 * content destination it pushes also gets a bounds handler bound to this group. On close, the
 * children's VML nodes are added in arrival order to a VmlGroup given to the parent, and each
 * child's bounds are turned into ratio bounds relative to groupBounds.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.drawing.VmlGroup;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.IgnoredDestination;
import com.tf.write.filter.rtf.destinations.ShapeDestination;
import com.tf.write.filter.xmlmodel.NamedValue;
import com.tf.write.filter.xmlmodel.vml.TextBox;
import com.tf.write.filter.xmlmodel.vml.VmlNode;

import java.util.Vector;

public final class GroupShapeDestination extends ShapeDestination implements DrawingObjectHost {
	private ShapeDestination parent;
	private ShapeFormatBuilder holder;
	
	private ShapeRange children;
	private Vector vmlItems;
	/**
	 * Package-visible. onLastClose uses it as the reference rectangle when it converts child
	 * bounds.
	 */
	RectangularBounds groupBounds;

	public GroupShapeDestination(RTFReader reader, ShapeDestination parent) {
		super(reader);
		this.parent = parent;

		GroupShape shape = new GroupShape();
		shape.setContainer(parent.getDrawing());
		holder = new ShapeFormatBuilder(shape);
		
		this.children = shape.getChildren();
		vmlItems = new Vector();
		
		groupBounds = new RectangularBounds();
	}

	@Override
	public ShapeFormatBuilder getBuilder() {
		return holder;
	}

	@Override
	public boolean hasDrawing() {
		// Whether a drawing exists is decided by the parent, not by the group.
		return parent.hasDrawing();
	}

	@Override
	public ShapeContainer getDrawing() {
		return (GroupShape) holder.shape;
	}
	
	@Override
	public void setShapeXml(NamedValue nvp) {
		// Shape XML goes straight to the parent rather than being stored on the group.
		parent.setShapeXml(nvp);
	}
	
	@Override
	public void setVmlShape(VmlNode vmlNode) {
		vmlItems.add(vmlNode);
	}

	@Override
	public void setVml(TextBox vmlProps) {
		// A group takes no text box; this call only reports through the debug trace.
		DebugLog.checkMessageTrace(false, "group shape에는 text box를 설정할 수 없습니다.", true);
	}
	
	@Override
	public boolean handleControl(ControlToken ct) {
		boolean handled = true;
		switch (ct.getControlCode()) {
			case 1105 :
				ShapeContentDestination dest = new ShapeContentDestination(reader, false, this, this);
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
	public ShapeDestination getDestination() {
		return parent;
	}

	/**
	 * Text inside the group is dropped.
	 */
	@Override
	public void handleText(String text) {
	}

	@Override
	public void onLastClose() {
		IShape shape = holder.shape;
		VmlGroup vshape = new VmlGroup(shape, Long.toString(shape.getShapeID()));
		for(int i = 0; i < vmlItems.size(); i++) {
			vshape.addChild((VmlNode) vmlItems.get(i));
		}
		parent.setVmlShape(vshape);
		
		// 자식 shape의 bounds를 그룹 기준 비율 bounds로 바꿉니다.
		for (int i = 0, size = children.size(); i < size; i++) {
			// The cast expects each child to still hold RectangularBounds at this point. After
			// this step the child holds ChildBounds instead.
			IShape childShape = children.takeAt(i);
			RectangularBounds abound = (RectangularBounds) childShape.getBounds();
			RatioBounds rbounds = DrawingUtil.toRatioBounds(groupBounds.getBounds(), abound.getBounds());

			childShape.setBounds(new ChildBounds(rbounds));
		}
	}
}
