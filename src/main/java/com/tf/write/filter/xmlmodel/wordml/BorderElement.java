/*
 * Represents the bdr border element by fixing the border tag name at construction and writing
 * through the shared border logic unchanged.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;

public final class BorderElement extends Border{
	
	public BorderElement(){
        super("bdr"); //$NON-NLS-1$
	}
	
	public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		super.write(cxt, ser);
	}
	
	/**
	 * Copies style, size, color and space through the setters, while frame and shadow are assigned
	 * directly to the copy's fields.
	 */
	public final Object clone() {
		BorderElement result = new BorderElement();
		result.setBorderStyle(borderStyle);
		result.setSize(size);
		result.setColor(color);
		result.frame = frame;
		result.shadow = shadow;
		result.setSpace(space);
		return result;
	}

}
