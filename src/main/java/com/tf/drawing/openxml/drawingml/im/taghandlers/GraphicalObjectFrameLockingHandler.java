/*
 * Builds the graphic-frame locking model from one element. start creates the model and copies each
 * lock attribute that is present. getNewHandler hands out a child handler for the first extLst
 * only, and notifyElementEnd stores that child's result on the model when it closes. start must
 * run before notifyElementEnd, because the model it casts is created there.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectFrameLocking;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handles &lt;(prefix):graphicFrameLocks&gt; tag.
 */
public final class GraphicalObjectFrameLockingHandler extends TagHandler {

	/** Flag to check if extLst tag added */
	private boolean extLstAdded = false;

	/**
	 * @see TagHandler#TagHandler(DrawingMLImportContext)
	 */
	public GraphicalObjectFrameLockingHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TagHandler getNewHandler(final String name) {
		TagHandler handler = null;
		// Any name other than extLst gets a null handler, so that child is not parsed here.
		if (name.equals("extLst")) {
			// Only the first extLst is parsed; a repeated one returns null because the flag is
			// never reset.
			if (!extLstAdded) {
				handler = new OfficeArtExtensionListHandler(getContext());
				handler.setParent(this);
				extLstAdded = true;
			}
		}

		return handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String qname, TagHandler childHandler) {
		// The cast assumes that start has already created the locking model and that the child is
		// the extension-list handler created above.
		if (qname.equals("extLst")) {
			((DrawingMLCTGraphicalObjectFrameLocking)object).extLst = (DrawingMLCTOfficeArtExtensionList)childHandler.getObject();	
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(final String elementName, final Attributes atts) {
		super.start(elementName, atts);
		
		// Each start makes a fresh model, so no values carry over from an earlier element.
		object = new DrawingMLCTGraphicalObjectFrameLocking();
		String attrValue;
		attrValue = atts.getValue("noGrp");
		// An attribute that is absent leaves its model field untouched. Only values that are
		// present go through stringToBoolean.
		if (attrValue != null) {
			((DrawingMLCTGraphicalObjectFrameLocking)object).noGrp = stringToBoolean(attrValue);
		}
		attrValue = atts.getValue("noDrilldown");
		if (attrValue != null) {
			((DrawingMLCTGraphicalObjectFrameLocking)object).noDrilldown = stringToBoolean(attrValue);
		}
		attrValue = atts.getValue("noSelect");
		if (attrValue != null) {
			((DrawingMLCTGraphicalObjectFrameLocking)object).noSelect = stringToBoolean(attrValue);
		}
		attrValue = atts.getValue("noChangeAspect");
		if (attrValue != null) {
			((DrawingMLCTGraphicalObjectFrameLocking)object).noChangeAspect = stringToBoolean(attrValue);
		}
		attrValue = atts.getValue("noMove");
		if (attrValue != null) {
			((DrawingMLCTGraphicalObjectFrameLocking)object).noMove = stringToBoolean(attrValue);
		}
		attrValue = atts.getValue("noResize");
		if (attrValue != null) {
			((DrawingMLCTGraphicalObjectFrameLocking)object).noResize = stringToBoolean(attrValue);
		}
	}
}
