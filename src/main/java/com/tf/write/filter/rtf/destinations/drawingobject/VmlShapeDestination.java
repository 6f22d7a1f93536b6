/*
 * Reads the text content of a shape into a TextBox, handing most tokens to the inner destination
 * and moving its finished body and table into the box. For shape types 75 or 201 an object token
 * switches to an ObjectDestination and drops the box, after which no body or table is added.
 * Parsing counts as done once the host's destination holds a drawing.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.DelegatingBaseDestination;
import com.tf.write.filter.rtf.destinations.object.ObjectDestination;
import com.tf.write.filter.xmlmodel.vml.TextBox;

/**
 * VML Shape 객체를 읽습니다.
 */
public class VmlShapeDestination extends DelegatingBaseDestination {
	public VmlShapeDestination(RTFReader reader, DrawingObjectHost drawingHost) {
		super(reader);
		this.drawingHost = drawingHost;
		// The box exists from the start; only the object case sets it to null.
		vmlElement = new TextBox();
	}

	TextBox vmlElement = null;
	
	private DrawingObjectHost drawingHost;

	@Override
	public final void onStart() {
		if (vmlElement != null) {
			// In footnote mode the table paragraph is committed instead of being added to the box;
			// either way currentBody is cleared.
			if (inner.footnoteFlag) {
				inner.commitTableParagraph();
			} else {
				vmlElement.addChild(inner.currentBody);
			}
			inner.currentBody = null;
		}
	}

	@Override
	public final boolean handleControl(ControlToken token) {
		boolean handled = true;

		switch (token.getId()) {
			case 728: {
				// The shape type comes from the host's builder, so that builder must already hold
				// the shape.
				int type = drawingHost.getBuilder().shape.getShapeType();

				if ((type == 75) || (type == 201)) {
					ObjectDestination od = new ObjectDestination(reader, drawingHost.getDestination(), drawingHost, true);
					// Dropping the box stops onStart, onEnd and onClose from adding to it.
					vmlElement = null;
					reader.pushDestination(od);
				} else if (!inner.handleControl(token)) {
					handled = false;
				}
				break;
			}
			default:
				if (!inner.handleControl(token)) {
					handled = false;
				}
		}

		return handled;
	}


	@Override
	public final void onEnd() {

		// Closes a border group left open in the box; the debug trace fires when none is open.
		if (vmlElement != null && vmlElement.isInBdrGroup()) {
			TextBox textBox = vmlElement;
			if (DebugLog.DEBUG) {
				DebugLog.checkMessageTrace(textBox.bdrGroup != null, "No pBdrGroup is opened", true);
			}
			if (textBox.bdrGroup != null) {
				textBox.bdrGroup = null;
			}
		}
		

		// 사용한 xmlDestination은 해제합니다.
		inner.borderProps = null;

	}

	@Override
	public final void onClose() {
		// The finished table is appended to the text box and then cleared.
		if (vmlElement != null) {
			// The table is added only while the box exists, but the inner table reference is
			// cleared in every case.
			vmlElement.addChild(inner.tableState.table);
		}
		inner.clearTableRef(null);
	}

	@Override
	public final boolean isDone() {
		// Done once the host's shape destination holds a drawing, not when this group closes.
		return drawingHost.getDestination().hasDrawing();
	}
	
	
}
