/*
 * Holds the width and spacing of one column and writes them as an optional w:col element. A value
 * of -1 marks a field as unset.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class Column implements XmlWriter, Cloneable {

	/**
	 * -1 means not set; values stored through the setters are expected to be positive for width
	 * and non-negative for space.
	 */
	private int width		= -1;
	private int space		= -1;
	
	public Column(){				
	}
	
	/**
	 * Used by clone, so the copied values go through the setters and their debug range checks.
	 */
	private Column(int w, int sp){
		setWidth(w);
		setSpace(sp);
	}
	
	/**
	 * @return Returns the w.
	 */
	public final int getWidth() {
		return width;
	}
	/**
	 * @param w The w to set.
	 */
	public final void setWidth(int w) {
		// The bound is checked only in debug builds, and the value is stored either way.
		if(DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(w > 0, "out of bounds : w(" + w + ")", true); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		this.width = w;
	}
	
	/* (XmlWriter) */
	public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		// A column with neither value set writes no tag at all. A column with only one set writes
		// just that attribute.
		if(width == -1 && space == -1){
			return;
		}
		
		ser.beginTag("w:col");
		
		if(width != -1) {
			ser.attributeWithoutNamespace("w:w", Integer.toString(width));
		}
		if(space != -1) {
			ser.attributeWithoutNamespace("w:space", Integer.toString(space));
		}
		
		ser.closeLastTag();
	}

	/**
	 * @return Returns the space.
	 */
	public final int getSpace() {
		return space;
	}
	/**
	 * @param space The space to set.
	 */
	public final void setSpace(int space) {
		if(DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(space >= 0, "out of bounds : space(" + space + ")", true); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		this.space = space;
	}
	
	public final Object clone() {
		return new Column(width, space);
	}

}
