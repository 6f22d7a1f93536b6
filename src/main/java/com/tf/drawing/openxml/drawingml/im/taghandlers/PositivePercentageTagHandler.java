/*
 * Parses the val attribute of a positive percentage element into a new
 * DrawingMLCTPositivePercentage held in the inherited object field. It defines no child handling
 * of its own.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositivePercentage;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import org.xml.sax.Attributes;

public final class PositivePercentageTagHandler extends TagHandler{

	public PositivePercentageTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPositivePercentage();
		// val is optional, and when it is missing the object is left without a value.
		if (atts.getValue("val") != null) {
			((DrawingMLCTPositivePercentage)object).setVal(DrawingMLSTPositivePercentage.parse(atts.getValue("val")));
		}
	}

}
