/*
 * Holds top-and-bottom wrapping data; DrawingMLImportCTAnchor.setWrapType matches its class to
 * wrap type 6 and reads none of its fields.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapDistance;

/**
 * CT_WrapTopBottom.
 */
public class DrawingMLImportCTWrapTopBottom extends DrawingMLObject {
	
	public DrawingMLImportCTEffectExtent effectExtent = null;
	public DrawingMLSTWrapDistance distT = null;
	public DrawingMLSTWrapDistance distB = null;
}
