/*
 * Imports an XY adjust handle element into a DrawingMLCTXYAdjustHandle. start reads the guide
 * references and the min and max limits for each axis. getNewHandler hands the first pos child to
 * an adjustable point handler, and notifyElementEnd stores that point as the handle position.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTXYAdjustHandle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import org.xml.sax.Attributes;

/**
 * The XYAdjustHandleTagHandler tag handler 
 * This tag handler import an element in 'http://schemas.openxmlformats.org/drawingml/2006/main' 
 * pos
 * 
 */
public final class XYAdjustHandleTagHandler extends TagHandler {

	/**
	 * Only the first pos child gets a handler; later pos tags and all other tags get null.
	 */
	private boolean posSeen = false;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public XYAdjustHandleTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final TagHandler getNewHandler(String tagName) {
		TagHandler tagHandler_val = null;
		if (tagName.equals("pos") && !posSeen) {
			tagHandler_val = new AdjPoint2DHandler(getContext());
			tagHandler_val.setParent(this);
			posSeen = true;
		} 
		return tagHandler_val;
	}

	@Override
	public final void notifyElementEnd(String tagName, TagHandler childHandler) {
		// The cast relies on getNewHandler having created an AdjPoint2DHandler for pos.
		if (tagName.equals("pos")) {
			((DrawingMLCTXYAdjustHandle) object).setPos((DrawingMLCTAdjPoint2D) childHandler.getObject());
		}

	}

	@Override
	public final void start(String tagName, Attributes attributes) {
		super.start(tagName, attributes);
		object = new DrawingMLCTXYAdjustHandle();
		// Guide references are kept as raw strings, while the limits are parsed as adjustable
		// coordinates; each attribute is optional and skipped when absent.
		String str = attributes.getValue("gdRefX");
		if (str != null) {
			((DrawingMLCTXYAdjustHandle) object).setGdRefX(str);
		}
		str = attributes.getValue("minX");
		if (str != null) {
			((DrawingMLCTXYAdjustHandle) object).setMinX(DrawingMLSTAdjCoordinate.parse(str));
		}
		str = attributes.getValue("maxX");
		if (str != null) {
			((DrawingMLCTXYAdjustHandle) object).setMaxX(DrawingMLSTAdjCoordinate.parse(str));
		}
		str = attributes.getValue("gdRefY");
		if (str != null) {
			((DrawingMLCTXYAdjustHandle) object).setGdRefY(str);
		}
		str = attributes.getValue("minY");
		if (str != null) {
			((DrawingMLCTXYAdjustHandle) object).setMinY(DrawingMLSTAdjCoordinate.parse(str));
		}
		str = attributes.getValue("maxY");
		if (str != null) {
			((DrawingMLCTXYAdjustHandle) object).setMaxY(DrawingMLSTAdjCoordinate.parse(str));
		}
	}
}
