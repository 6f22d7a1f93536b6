/*
 * Reads a lightRig element. start stores the rig and dir attributes as raw strings on a
 * DrawingMLCTLightRig. getNewHandler gives the first rot child a SphereCoordsHandler, and
 * notifyElementEnd stores its result on the model when it closes. start must run before
 * notifyElementEnd, because the model is created there.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handles &lt;(prefix):lightRig&gt; tag.
 */
public final class LightRigHandler extends TagHandler {

	/** Flag to check if rot tag added */
	private boolean rotAdded = false;
	
	/**
	 * @see TagHandler#TagHandler(DrawingMLImportContext)
	 */
	public LightRigHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TagHandler getNewHandler(String name) {
		TagHandler handler = null;
		// Only the first rot is parsed; a repeat, or any other name, gets a null handler.
		if (name.equals("rot")) {// a:rot
			if (!rotAdded) {
				handler = new SphereCoordsHandler(getContext());
				handler.setParent(this);
				rotAdded = true;
			}
		}

		return handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String qname, TagHandler childHandler) {
		
		// The cast relies on rot always being handled by SphereCoordsHandler.
		if(qname.equals("rot")){
			((DrawingMLCTLightRig)object).rot = (DrawingMLCTSphereCoords) childHandler.getObject();
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(String elementName, Attributes atts) {
		super.start(elementName, atts);
		
		object = new DrawingMLCTLightRig();
		
		String attrValue;
		// rig and dir are kept as raw strings and are not validated against any list of allowed
		// values.
		attrValue = atts.getValue("rig");
		if(attrValue != null){
			((DrawingMLCTLightRig)object).rig = attrValue;
		}
		
		attrValue = atts.getValue("dir");
		if(attrValue != null){
			((DrawingMLCTLightRig)object).dir = attrValue;
		}
	}
	

}
