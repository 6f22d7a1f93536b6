package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.CellConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Represents one edge of a cell's border.
 * 
 */
public final class BorderEdge implements CellConstants, XmlWriter, Cloneable {

	/**
	 * A value of -1 in type or value means unset. clearIfEqual puts both back to -1.
	 */
	int type = -1; // index into typeNames, 0-3
	int value = -1; // 0-31678
	private String tagName;

	/**
	 * @param edgeName
	 *            The name of the edge, used as its tag name.
	 */
	protected BorderEdge(String edgeName) {
		tagName = edgeName;
	}

	public final int getType() {
		return type;
	}

	/**
	 * Out-of-range types are only reported in debug builds and are stored unchanged.
	 */
	public final void setType(int border_type) {
		if (DebugLog.DEBUG) {
			switch (border_type) {
				case 0:
				case 1:
				case 2:
				case 3:
					break;
				default:
					DebugLog.checkMessageTrace(false, "type 값이 적절하지 않습니다." + border_type, true);
					break;
			}
		}
		type = border_type;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tf.write.filter.xmlmodel.XmlWriter#write(com.tf.write.filter.xmlmodel.wordml.DocumentContext, com.tf.io.xml.TagTrackingSerializer)
	 */
	public final void write(DocumentContext context, TagTrackingSerializer writer) {
		// type must be set before writing, because it indexes typeNames below. value is written
		// even when it is still -1.
		if (DebugLog.DEBUG)
			DebugLog.checkMessageTrace(type != -1, tagName + " 여백의 type 설정 안됨.", true);

		writer.beginTag("w:" + tagName);
		writer.attributeWithoutNamespace("w:w", String.valueOf(value));
		if (DebugLog.DEBUG)
			DebugLog.checkMessageTrace(value != -1, tagName + " 여백의 값 설정 안됨", true);
		writer.attributeWithoutNamespace("w:type", CellConstants.typeNames[type]);
		writer.closeLastTag();
	}

	/**
	 * Clears type and value of this <CODE>BorderEdge</CODE> if it is
	 * equal with the <code>refer</code> by <CODE>equals</CODE> method.
	 * Resets this edge to the default if either edge has no type set.
	 * 
	 * @param refer
	 *            the reference <CODE>BorderEdge</CODE>
	 */
	public final void clearIfEqual(BorderEdge refer) {
		// When both edges are set and equal, this edge is cleared to unset. When either one is
		// unset, this edge takes the default type and width instead.
		if (refer.type != -1) {
			if (type != -1) {
				if (equals(refer)) {
					type = -1;
					value = -1;
				}
			} else {
				resetDefault();
			}
		} else {
			resetDefault();
		}
	}

	/**
	 * @return Returns the value.
	 */
	public final int getValue() {
		return value;
	}

	/**
	 * @param twips
	 *            The value to set.
	 */
	public final void setValue(int twips) {
		// Set the type first; the debug check expects it. The range 0 to 31678 is checked only in
		// debug builds.
		if (DebugLog.DEBUG)
			DebugLog.checkMessageTrace(type != -1, "type이 설정되지 않았습니다.", true);

		if (DebugLog.DEBUG)
			DebugLog.checkMessageTrace((twips >= 0) && (twips <= 31678), "Invalid Value", true);

		value = twips;
	}

	/** Sets the default border style. */
	public final void resetDefault() {
		setType(2);
		// The left and right edges default to width 0, while the top and bottom edges default to
		// 108.
		if (tagName.equals(tagNames[0]) || tagName.equals(tagNames[2])) // on vertical
			setValue(0);
		else
			// on horizontal
			setValue(108);
	}

	public final Object clone() {
		BorderEdge tmp = new BorderEdge(tagName);
		tmp.tagName = tagName;
		tmp.type = type;
		tmp.value = value;

		return tmp;
	}

	/**
	 * Override the built-in Object.equals() method provide a more useful comparison of BorderEdge objects.
	 */
	public final boolean equals(Object obj) {
		// The tag name is compared too, so a left and a right edge with equal type and value are
		// not equal.
		BorderEdge being_compared_to = (BorderEdge) obj;
		return (being_compared_to.tagName.equals(tagName) && being_compared_to.type == type && being_compared_to.value == value) ? true : false;
	}
}
