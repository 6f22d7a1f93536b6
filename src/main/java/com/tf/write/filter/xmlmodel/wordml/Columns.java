/*
 * Describes a section's column layout and writes it as w:cols, with optional attributes followed
 * by one w:col child per stored Column. The boxed fields stay null until set, and a null field is
 * omitted from the output. clone rebuilds the object through the same setters, including copies of
 * each column.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Enumeration;
import java.util.Vector;

public final class Columns implements XmlWriter, Cloneable {
	/**
	 * null means the attribute is not written; the setters box primitives, so once set these
	 * fields are never null again.
	 */
	private Boolean separator;
	private Boolean equalWidth;

	private Integer space;
	private Integer num;
	private Vector columns;
	
	public Columns() {
		columns = new Vector();
	}
	
	/**
	 * Expected range is 0 to 32766, enforced only by a debug check.
	 */
	public final void setSpace(int sp) {
		if(DebugLog.DEBUG) {
			DebugLog.check(sp >= 0 && sp < 32767);
		}
		this.space = sp;
	}

	public final void addColumn(Column column) {
		columns.addElement(column);
	}
	
	/**
	 * Replaces an existing entry; Vector.setElementAt throws unless index is less than the current
	 * column count.
	 */
	public final void setColumn(Column column, int index) {
		columns.setElementAt(column, index);
	}
	
	/* (XmlWriter) */
	public void write(DocumentContext cxt, TagTrackingSerializer ser) {
		// Attributes are written in the order num, sep, space, equalWidth, and must all precede
		// the column children.
		ser.beginTag("w:cols");
		
		if(num != null) {
			ser.attributeWithoutNamespace("w:num", num.toString());
		}
		if(separator != null) {
			if(separator.booleanValue() == true) {
				ser.attributeWithoutNamespace("w:sep", "on");
			} else {
				ser.attributeWithoutNamespace("w:sep", "off");
			}
		}
		if(space != null) {
			ser.attributeWithoutNamespace("w:space", space.toString());
		}
		if(equalWidth != null) {
			if(equalWidth.booleanValue() == false) {
				ser.attributeWithoutNamespace("w:equalWidth", "off");
			} else {
				ser.attributeWithoutNamespace("w:equalWidth", "on");
			}
		}
		
		// Columns are written in insertion order; a Column with neither width nor space set
		// contributes nothing.
		for(int i=0; i<columns.size(); i++){
			Column col = (Column) columns.elementAt(i);
			col.write(cxt, ser);
		}
		
		ser.closeLastTag();
	}

	/**
	 * @return Returns the equalWidth.
	 */
	public final Boolean getEqualWidth() {
		return equalWidth;
	}
	/**
	 * @param equalWidth The equalWidth to set.
	 */
	public final void setEqualWidth(boolean equalWidth) {
		this.equalWidth = equalWidth;
	}
	
	public final Enumeration getColumns() {
		return columns.elements();
	}
	
	public final int getColumnCount() {
		return columns.size();
	}
	
	/**
	 * Expected range is 1 to 45, enforced only by a debug check.
	 */
	public final void setNum(int n) {
		if(DebugLog.DEBUG) {
			DebugLog.check(n > 0 && n <= 45);
		}
		this.num = n;
	}

	/**
	 * @return Returns the separator.
	 */
	public final Boolean getSeparator() {
		return separator;
	}
	/**
	 * @param separator The separator to set.
	 */
	public final void setSeparator(boolean separator) {
		this.separator = separator;
	}
	/**
	 * @return Returns the num.
	 */
	public final Integer getNum() {
		return num;
	}

	/**
	 * @return Returns the space.
	 */
	public final Integer getSpace() {
		return space;
	}

	/**
	 * Deep copy: scalar values pass through the setters, so their debug checks run again, and
	 * every Column is cloned instead of shared.
	 */
	public final Object clone() {
		Columns r = new Columns();
		
		if(equalWidth != null) {
			r.setEqualWidth(equalWidth.booleanValue());
		}
		if(num != null) {
			r.setNum(num.intValue());
		}
		if(separator != null) {
			r.setSeparator(separator.booleanValue());
		}
		if(space != null) {
			r.setSpace(space.intValue());
		}
		
		Enumeration e = columns.elements();
		while(e.hasMoreElements()) {
			r.addColumn((Column)((Column) e.nextElement()).clone());
		}
		
		return r;
	}

}
