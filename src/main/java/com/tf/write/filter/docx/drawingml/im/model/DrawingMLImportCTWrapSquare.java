/*
 * Holds square wrapping data; it does not extend DrawingMLObject, and
 * DrawingMLImportCTAnchor.setWrapType uses only its class, mapping it to wrap type 1.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapDistance;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapText;

/**
 * CT_WrapSquare.
 */
public class DrawingMLImportCTWrapSquare {
	
	public DrawingMLImportCTEffectExtent effectExtent = null;
	public DrawingMLSTWrapText wrapText = null;
	public DrawingMLSTWrapDistance distL = null;
	public DrawingMLSTWrapDistance distT = null;
	public DrawingMLSTWrapDistance distR = null;
	public DrawingMLSTWrapDistance distB = null;
}
