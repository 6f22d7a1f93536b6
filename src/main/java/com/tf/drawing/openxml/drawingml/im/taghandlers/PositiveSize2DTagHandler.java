/*
 * Reads the cx and cy attributes of a two-dimensional positive size into a new
 * DrawingMLCTPositiveSize2D. Each is parsed as a positive coordinate and the result is stored in
 * the inherited object field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

public final class PositiveSize2DTagHandler extends TagHandler{

	public PositiveSize2DTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPositiveSize2D();
		// Width and height are checked independently, so an element with only cx yields a size
		// whose cy is never set.
		if (atts.getValue("cx") != null) {
			((DrawingMLCTPositiveSize2D)object).setCx(DrawingMLSTPositiveCoordinate.parse(atts.getValue("cx")));
		}
		if (atts.getValue("cy") != null) {
			((DrawingMLCTPositiveSize2D)object).setCy(DrawingMLSTPositiveCoordinate.parse(atts.getValue("cy")));
		}
	}

}
