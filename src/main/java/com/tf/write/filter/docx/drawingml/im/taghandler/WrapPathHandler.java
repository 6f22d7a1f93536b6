/*
 * Builds a DrawingMLImportCTWrapPath from a wrap polygon: one start point followed by lineTo
 * points. Each point is read by a Point2DHandler and copied into the model when its element ends.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.Point2DHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapPath;

import org.xml.sax.Attributes;

public final class WrapPathHandler extends TagHandler{

	/**
	 * Limits start to a single handler; lineTo has no such limit.
	 */
	private boolean startSeen = false;
	
	public WrapPathHandler(DrawingMLImportContext importHandler){
		super(importHandler);
	}
	public final TagHandler getNewHandler(String elementName) {
		TagHandler result = null;
		if (elementName.compareTo("start")==0 && !startSeen) {
		    result = new Point2DHandler(getContext());
		    result.setParent(this);
		    startSeen = true;
		} else if (elementName.compareTo("lineTo")==0) {
		    result = new Point2DHandler(getContext());
		    result.setParent(this);
		}
		return result;
	}


	@Override
	public final void notifyElementEnd(String elementName, TagHandler childHandler) {
	    if (elementName.compareTo("start")==0) {
	        ((DrawingMLImportCTWrapPath)object).start = (DrawingMLCTPoint2D)childHandler.getObject();
	    }
	    if (elementName.compareTo("lineTo")==0) {
	        ((DrawingMLImportCTWrapPath)object).addLineTo((DrawingMLCTPoint2D)childHandler.getObject());
	    }
	}


	@Override
	public final void start(String elementName, Attributes attrs) {
	    super.start(elementName, attrs);
		object = new DrawingMLImportCTWrapPath();
	    // edited is true for "1" or for "true" in any case: "1" gives true, "0" gives false.
	    if (attrs.getValue("edited") != null) {
		    ((DrawingMLImportCTWrapPath)object).edited = "1".equals(attrs.getValue("edited")) || Boolean.parseBoolean(attrs.getValue("edited"));			
		}
	}
}
