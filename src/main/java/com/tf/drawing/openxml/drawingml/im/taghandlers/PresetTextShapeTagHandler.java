/*
 * Reads a preset text shape element. start stores the prst name on a new
 * DrawingMLCTPresetTextShape, and the first avLst child is parsed by a GeomGuideListHandler whose
 * guide list becomes the shape's avLst when the child ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetTextShape;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class PresetTextShapeTagHandler extends TagHandler{

	// only the first avLst child is handled
	private boolean avListHandled = false;
	
	public PresetTextShapeTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final TagHandler getNewHandler(String name) {
		TagHandler childHandler = null;
		
		if(name.equals("avLst") && !avListHandled){
			childHandler = new GeomGuideListHandler(this.getContext());
			childHandler.setParent(this);
			avListHandled = true;
		}
		
		return childHandler;
	}

	@Override
	public final void notifyElementEnd(String name, TagHandler childHandler) {
		// Assigns rather than appends, writing straight to the public avLst field, and relies on
		// the object made in start.
		if(name.equals("avLst")){
			((DrawingMLCTPresetTextShape)object).avLst = (DrawingMLCTGeomGuideList)childHandler.getObject();
		}
	}

	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPresetTextShape();
		
		String strPrst = atts.getValue("prst");
		// An element without prst leaves the shape name unset.
		if(strPrst != null){
			((DrawingMLCTPresetTextShape)object).prst = strPrst;
		}
		
	}

}
