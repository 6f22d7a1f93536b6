/*
 * Builds a DrawingMLCTPolarAdjustHandle from a polar adjust-handle element. start creates the
 * model object and copies the six optional attributes onto it. getNewHandler hands the first pos
 * child to an AdjPoint2DHandler, and notifyElementEnd stores that child's point on the model.
 * start must run before notifyElementEnd, because the latter casts the object that start creates.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPolarAdjustHandle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import org.xml.sax.Attributes;

public final class PolarAdjustHandleTagHandler extends TagHandler{
	
	/**
	 * Set when the first pos child gets a handler. Any later pos child gets no handler, so only
	 * one position is read.
	 */
	private boolean posHandled = false;	//pos(Adjust Handle Position)
	
	public PolarAdjustHandleTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final TagHandler getNewHandler(String name) {
		TagHandler childHandler = null;
		
		if(name.equals("pos") && !posHandled){
			childHandler = new AdjPoint2DHandler(this.getContext());
			childHandler.setParent(this);
			posHandled = true;
		}
		
		return childHandler;
	}

	@Override
	public final void notifyElementEnd(String name, TagHandler childHandler) {
		// Casts the object made in start and the child's result to their model types. The child
		// here is the AdjPoint2DHandler created in getNewHandler.
		if(name.equals("pos")){
			((DrawingMLCTPolarAdjustHandle)object).setPos((DrawingMLCTAdjPoint2D) childHandler.getObject());
		}
	}

	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPolarAdjustHandle();
		
		// Each attribute is optional, and an absent one leaves its model field unset. Guide
		// references are kept as raw strings, radius bounds are parsed as adjust coordinates, and
		// angle bounds are parsed as adjust angles.
		String strGdRefR = atts.getValue("gdRefR");
		if(strGdRefR != null){
			((DrawingMLCTPolarAdjustHandle)object).setGdRefR(strGdRefR);
		}
		
		String strMinR = atts.getValue("minR");
		if(strMinR != null){
			((DrawingMLCTPolarAdjustHandle)object).setMinR(DrawingMLSTAdjCoordinate.parse(strMinR));
		}
		
		String strMaxR = atts.getValue("maxR");
		if(strMaxR != null){
			((DrawingMLCTPolarAdjustHandle)object).setMaxR(DrawingMLSTAdjCoordinate.parse(strMaxR));
		}
		
		String strGdRefAng = atts.getValue("gdRefAng");
		if(strGdRefAng != null){
			((DrawingMLCTPolarAdjustHandle)object).setGdRefAng(strGdRefAng);
		}
		
		String strMinAng = atts.getValue("minAng");
		if(strMinAng != null){
			((DrawingMLCTPolarAdjustHandle)object).setMinAng(DrawingMLSTAdjAngle.parse(strMinAng));
		}
		
		String strMaxAng = atts.getValue("maxAng");
		if(strMaxAng != null){
			((DrawingMLCTPolarAdjustHandle)object).setMaxAng(DrawingMLSTAdjAngle.parse(strMaxAng));
		}
		
	}

}
