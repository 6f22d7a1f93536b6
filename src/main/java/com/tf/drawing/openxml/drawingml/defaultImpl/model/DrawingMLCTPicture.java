package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.AutoShape;

public class DrawingMLCTPicture extends DrawingMLObject {
	private DrawingMLCTPictureNonVisual nvPicPr = null;
	private DrawingMLCTBlipFillProperties blipFill = null;
	private DrawingMLCTShapeProperties spPr = null;
	public final void setBlipFill(DrawingMLCTBlipFillProperties blipFill) {this.blipFill = blipFill;}
	public final void setNvPicPr(DrawingMLCTPictureNonVisual nvPicPr) {this.nvPicPr = nvPicPr;}
	
	private AutoShape shape = null;
	public DrawingMLCTPicture() {
		shape = new AutoShape();
	}
	/**
	 * Keeps the argument as spPr and applies its rotation to the shape; the argument must be
	 * non-null.
	 */
	public final void applyRotation(DrawingMLCTShapeProperties spPr){
		this.spPr = spPr;
		if(shape == null){
			shape = new AutoShape();
		}
		// rot is optional on a:xfrm; without it the picture keeps no rotation.
		DrawingMLCTTransform2D xfrm = spPr.getTransform();
		if (xfrm != null && xfrm.getRotation() != null) {
			this.shape.setRotation(xfrm.getRotation().toDegrees());
		}
	}
}
