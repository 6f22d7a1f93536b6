/*
 * Holds one BorderEdge per side, each built with its own tagNames entry, so every edge writes its
 * own tag and compares by that name as well as by type and value. Subclasses share the bulk
 * setters and the four-edge equality.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.constant.CellConstants;

/**
 * Base class for a set of four border edges.
 */
public abstract class Borders implements CellConstants {

	public BorderEdge left;
	public BorderEdge right;
	public BorderEdge top;
	public BorderEdge bottom;

	public Borders() {
		left = new BorderEdge(tagNames[0]);
		right = new BorderEdge(tagNames[2]);
		top = new BorderEdge(tagNames[1]);
		bottom = new BorderEdge(tagNames[3]);
	}

	public final void resetTypes(int defaultType) {
		left.setType(defaultType);
		top.setType(defaultType);
		right.setType(defaultType);
		bottom.setType(defaultType);
	}

	/**
	 * Call this after resetTypes. In debug builds, BorderEdge.setValue flags an edge whose type is
	 * still -1, and it also flags values outside 0 to 31678.
	 */
	public final void clearValues(int defaultValue) {
		left.setValue(defaultValue);
		top.setValue(defaultValue);
		right.setValue(defaultValue);
		bottom.setValue(defaultValue);
	}

	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj != null) {
			Borders tmp = (Borders) obj;
			ret = (left.equals(tmp.left) && top.equals(tmp.top) && right.equals(tmp.right) && bottom.equals(tmp.bottom))? true : false;
		}
		return ret;
	}

	public int hashCode() {
		int ret = 17;
		ret = 31 * ret + left.hashCode();
		ret = 31 * ret + top.hashCode();
		ret = 31 * ret + right.hashCode();
		ret = 31 * ret + bottom.hashCode();
		return ret;
	}
}
