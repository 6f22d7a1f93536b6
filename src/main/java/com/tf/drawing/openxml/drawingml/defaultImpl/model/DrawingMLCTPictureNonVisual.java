/*
 * Holds a picture's non-visual drawing properties and non-visual picture properties; both start
 * null and have setters only, so nothing here reads them back.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPictureNonVisual extends DrawingMLObject {
	private DrawingMLCTNonVisualDrawingProps cNvPr = null;
	private DrawingMLCTNonVisualPictureProperties cNvPicPr = null;
	

	public final void setCNvPr(DrawingMLCTNonVisualDrawingProps cNvPr) {this.cNvPr = cNvPr;}
	public final void setCNvPicPr(DrawingMLCTNonVisualPictureProperties cNvPicPr) {this.cNvPicPr = cNvPicPr;}
	
}
