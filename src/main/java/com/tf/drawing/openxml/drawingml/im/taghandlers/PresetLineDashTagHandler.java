/*
 * Reads a preset line dash element and stores its val name on a
 * DrawingMLCTPresetLineDashProperties. For picture imports it also creates a LineFormatContext and
 * translates the dash name into a numeric dash style there.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class PresetLineDashTagHandler extends TagHandler{
	
	/**
	 * Created only by start in picture imports, so it stays null otherwise.
	 */
	LineFormatContext lineFormatContext = null;

	public PresetLineDashTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPresetLineDashProperties();
		
		if (atts.getValue("val") != null) {
			((DrawingMLCTPresetLineDashProperties)object).setVal(atts.getValue("val"));
		}
		
		if(this.getContext().type == DrawingMLImportContext.Type.PICTURE) {
			lineFormatContext = new LineFormatContext();
			// With no val, no dash style is assigned.
			if(((DrawingMLCTPresetLineDashProperties)object).getVal() != null) {
				String val = ((DrawingMLCTPresetLineDashProperties)object).getVal();
				// Fixed mapping from the eleven preset names to dash styles 0 to 10; for example,
				// lgDash gives 7. Matching is exact and case-sensitive, and any other name leaves
				// dashStyle as the LineFormatContext constructor set it.
				if("solid".equals(val)){
					lineFormatContext.dashStyle = 0;
				}else if("sysDash".equals(val)){
					lineFormatContext.dashStyle = 1;
				}else if("sysDot".equals(val)){
					lineFormatContext.dashStyle = 2;
				}else if("sysDashDot".equals(val)){
					lineFormatContext.dashStyle = 3;
				}else if("sysDashDotDot".equals(val)){
					lineFormatContext.dashStyle = 4;
				}else if("dot".equals(val)){
					lineFormatContext.dashStyle = 5;
				}else if("dash".equals(val)){
					lineFormatContext.dashStyle = 6;
				}else if("lgDash".equals(val)){
					lineFormatContext.dashStyle = 7;
				}else if("dashDot".equals(val)){
					lineFormatContext.dashStyle = 8;
				}else if("lgDashDot".equals(val)){
					lineFormatContext.dashStyle = 9;
				}else if("lgDashDotDot".equals(val)){
					lineFormatContext.dashStyle = 10;
				}
			}
		}
	}

}
