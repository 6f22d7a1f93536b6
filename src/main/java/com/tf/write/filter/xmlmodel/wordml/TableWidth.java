package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.constant.CellConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

/** 표에 사용되는 길이(width) 특성들의 부모 클래스 */
public abstract class TableWidth implements CellConstants, XmlWriter {

	/**
	 * The type of value specified in the width property. Must be one of the
	 * values 0 to 3.
	 */
	Integer widthType;

	/** The value of the width property. */
	Integer width;

	/**
	 * Default constructor. Sets width type 3 and width 0.
	 */
	public TableWidth() {
		// Width type 3 with width 0.
		this(3, 0);
	} // end TableWidth() default constructor

	/**
	 * Set the width and type
	 * 
	 * @param type
	 *            The type of units the width is provided in.
	 * @param twips
	 *            The measured width.
	 */
	public TableWidth(int type, int twips) {
		// The type is set before the width, and both are stored as new Integer objects.
		setWidthType(type);
		setWidth(twips);
	} // end TableWidth(int, int) constructor

	/**
	 * @return The widthType in type-safe format.
	 */
	public final Integer getWidthType() {
		return widthType;
	} // end getWidthType() method

	/**
	 * @param value
	 *            The widthType to set. Must be one of the values 0 to 3. In
	 *            debug builds, this method ensures that the type is one that
	 *            is recognized.
	 */
	public final void setWidthType(int value) {
		if (DebugLog.DEBUG) {
			boolean recognized_value = false;

			// In release builds every value is stored unchecked. A type outside 0 to 3 later makes
			// getWidthTypeName index past typeNames.
			switch (value) {
			case 0:
			case 1:
			case 2:
			case 3:
				recognized_value = true;
				break;
			default:
				break;
			}
			DebugLog.checkMessageTrace(recognized_value, "Invalid table width property's type...", true);
		} // end if
		widthType = new Integer(value);
	} // end setWidthType(int) method

	/**
	 * @return The width in type-safe format.
	 */
	public final Integer getWidth() {
		return width;
	} // end getWidth() method

	/**
	 * @param value
	 *            The width to set.
	 * @see #setWidthType(int)
	 */
	public final void setWidth(int value) {
		width = new Integer(value);
	} // end setWidth(int) method

	/**
	 * @return The widthType translated into its corresponding String value in
	 *         preparation for its being written out to the file.
	 */
	public final String getWidthTypeName() {
		// Returns null when no width type is set. Otherwise the type must lie within 0 to 3 to
		// index typeNames.
		return ((widthType == null) ? null : typeNames[widthType.intValue()]);
	} // end getWidthTypeName() method

	/**
	 * Two TableWidth objects are equal when their widths are equal and, unless
	 * the width is 0, their width types are equal too.
	 */
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof TableWidth) {
			TableWidth target = (TableWidth) obj;
			// A zero width matches regardless of type. For example, width 0 with type 1 equals
			// width 0 with type 3, but width 5 with type 1 does not equal width 5 with type 3.
			if (this.width.equals(target.width)) {
				if (this.width.equals(new Integer(0)) || this.widthType.equals(target.widthType)) {
					ret = true;
				}
			}
		}
		return ret;
	}

	public int hashCode() {
		int ret = 17;
		ret = 31 * ret + width.hashCode();
		ret = 31 * ret + (width.intValue() == 0 ? 0 : widthType.hashCode());
		return ret;
	}

} // end TableWidth class
