/*
 * Turns an element's val attribute into a DrawingMLCTPositiveFixedPercentage, parsed by
 * DrawingMLSTPositiveFixedPercentage and left in the inherited object field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;

public final class PositiveFixedPercentageTagHandler extends TagHandler{
	
	public PositiveFixedPercentageTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPositiveFixedPercentage();
		// An absent val still yields a model object rather than null, only without a value.
		if (atts.getValue("val") != null) {
			((DrawingMLCTPositiveFixedPercentage)object).setVal(DrawingMLSTPositiveFixedPercentage.parse(atts.getValue("val")));
		}
	}

}
