/*
 * Reads the optional dx, dy and dz attributes of a 3D vector element as coordinates into a new
 * DrawingMLCTVector3D created at each start.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTVector3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

import org.xml.sax.Attributes;

/**
 * Imports a DrawingML 3D vector from its dx, dy and dz attributes.
 */
public final class Vector3DTagHandler extends TagHandler {

	public Vector3DTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final void start(String name, Attributes attr) {
		super.start(name, attr);
		
		object = new DrawingMLCTVector3D();
		
		// A missing attribute leaves its field as the constructor set it; a present one is parsed
		// with DrawingMLSTCoordinate.parse.
		if(attr.getValue("dx") != null) {
			((DrawingMLCTVector3D)object).dx = DrawingMLSTCoordinate.parse(attr.getValue("dx"));
		}
		
		if(attr.getValue("dy") != null) {
			((DrawingMLCTVector3D)object).dy = DrawingMLSTCoordinate.parse(attr.getValue("dy"));
		}
		
		if(attr.getValue("dz") != null) {
			((DrawingMLCTVector3D)object).dz = DrawingMLSTCoordinate.parse(attr.getValue("dz"));
		}
	}
}
