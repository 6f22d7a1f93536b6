/*
 * Reads an element whose val attribute holds a positive fixed angle into a new
 * DrawingMLCTPositiveFixedAngle, which start leaves in the inherited object field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

public final class PositiveFixedAngleTagHandler extends TagHandler{

	public PositiveFixedAngleTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPositiveFixedAngle();
		// Without val the model object is still created, just with no value set.
		if (atts.getValue("val") != null) {
			((DrawingMLCTPositiveFixedAngle)object).setVal(DrawingMLSTPositiveFixedAngle.parse(atts.getValue("val")));
		}
	}

}
