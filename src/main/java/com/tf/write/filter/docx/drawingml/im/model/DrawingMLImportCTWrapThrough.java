/*
 * Holds through-wrapping data; in DrawingMLImportCTAnchor.setWrapType its class selects wrap type
 * 2, and a non-null wrapPolygon becomes the context's shape polygon.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapDistance;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapText;

/**
 * CT_WrapThrough.
 */
public class DrawingMLImportCTWrapThrough {
	
	public DrawingMLImportCTWrapPath wrapPolygon = null;
	public DrawingMLSTWrapText wrapText = null;
	public DrawingMLSTWrapDistance distL = null;
	public DrawingMLSTWrapDistance distR = null;
}
