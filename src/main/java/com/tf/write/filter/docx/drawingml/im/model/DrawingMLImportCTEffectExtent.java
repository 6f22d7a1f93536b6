/*
 * Holds the four effect extents of a drawing; the anchor and inline setEffectExtent methods read
 * each one as an int, so all four must be set before those calls.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

/**
 * CT_EffectExtent: left, top, right and bottom extents.
 */
public class DrawingMLImportCTEffectExtent extends DrawingMLObject {
	
	public DrawingMLSTCoordinate l = null;
	public DrawingMLSTCoordinate t = null;
	public DrawingMLSTCoordinate r = null;
	public DrawingMLSTCoordinate b = null;
}
