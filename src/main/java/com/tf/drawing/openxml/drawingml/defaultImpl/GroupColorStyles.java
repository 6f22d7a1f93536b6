/*
 * Derives a group color: for types 13, 17 and 18 it copies the source color and appends to the
 * copy's operation list one nested group holding three 0.4 transforms, for kinds 0, 2 and 1,
 * followed by a color limit.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.color.operations.ApplyColorLimit;
import com.tf.drawing.color.operations.ColorTransform;
import com.tf.drawing.color.operations.GroupColorOperation;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class GroupColorStyles implements com.tf.drawing.ui.UIConstants{

	// the degree argument is not used; the transform always gets 0.4
	private static ColorTransform createColorTransform(int type, float degree) {
		ColorTransform colorTransform = new ColorTransform();
		colorTransform.setValue(type, 4, 0.4f);
		return colorTransform;
	}

	static public DrawingMLMSOColor applyGroupColor(int type, DrawingMLMSOColor srcColor) {
		DrawingMLMSOColor result = null;
		switch (type) {
		case 13:
		case 17:
		case 18:
			result = srcColor.copy2();
			GroupColorOperation groupColorOperation = result.getColorOperation();
			GroupColorOperation g = new GroupColorOperation();
			g.add(createColorTransform(0, 0.4f));
			g.add(createColorTransform(2, 0.4f));
			g.add(createColorTransform(1, 0.4f));
			g.add(new ApplyColorLimit());
			groupColorOperation.add(g);

			result.setColorOperation(groupColorOperation);
			break;
		}
		// Other types leave result null, so callers must check before use; srcColor is not read
		// then.
		return result;
	}

}
