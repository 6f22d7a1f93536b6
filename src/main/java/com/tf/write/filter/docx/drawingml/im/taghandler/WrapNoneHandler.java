/*
 * Handles the empty wrap-none element: start creates a bare DrawingMLImportCTWrapNone after the
 * base start, and getNewHandler returns null for every child, so nothing nested is read.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapNone;

import org.xml.sax.Attributes;

public final class WrapNoneHandler extends TagHandler{

	public WrapNoneHandler(DrawingMLImportContext importHandler){
		super(importHandler);
	}
    public final TagHandler getNewHandler(String elementName) {
		return null;
	}


	@Override
	public final void start(String elementName, Attributes attrs) {
	    super.start(elementName, attrs);
		object = new DrawingMLImportCTWrapNone();
	}
}
