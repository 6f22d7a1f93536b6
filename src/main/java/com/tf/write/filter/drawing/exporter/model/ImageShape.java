/*
 * Builds a VML element on a Rect2 base for an exported shape, filling in its wrap settings,
 * layout, in-cell flag and picture URLs in the constructor. ShapePositioner writes the position
 * and size into the style first. Image, fill and stroke sources then become wordml URLs when their
 * index is not -1. At serialization it adds no extra attributes and writes the wrap XML as child
 * content.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.vml.model.FillElement;
import com.tf.drawing.vml.model.ImageDataElement;
import com.tf.drawing.vml.model.RandomAccessSource;
import com.tf.drawing.vml.model.Rect2;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlUtils;

/**
 * Rect shape
 */
public final class ImageShape extends Rect2  {

	
	/** The wrap. */
	private WrapFormat wrap;
	
	/**
	 * Constructor
	 * 
	 * @param shape  original shape for export
	 */
	public ImageShape(IShape shape) {
		// execute the common information setting.
		super(shape);

		// WrapFormat reads the same extra format that the in-cell check below uses.
		wrap = new WrapFormat(shape);
		// Layout the shape
		RandomAccessSource style = getStyle();
    	ShapePositioner.applyPosition(this.shape, style);
	    
    	// Layout In Cell
    	ExtraFormat extra  = this.shape.getExtraFormat();
		// A missing extra format is replaced by a default instance, so the wrap-code read below
		// cannot hit null.
		if(extra == null) {
        	extra = new ExtraFormat();
        }
    	// A wrap code of 0 skips this step and leaves allowInCell at its inherited value. Any
    	// nonzero code copies the position format's relative flag.
    	if(extra.getIntKeyTwo() != 0) { 
    		PositionFormat position = this.shape.getPositionFormat();
    		// A null or constant position format falls back to a new default, whose relative flag
    		// is used instead.
    		if(position == null || position.isConstant()) { 
    			position = new PositionFormat();
    		}
    		allowInCell = position.getRelative();
    	}
    	
	    // Image URL
		int blipNum = VmlUtils.getBlipIndex(this.shape);
		if(blipNum != -1) {
			ImageDataElement imageData = super.getImageData();
			if(imageData != null) {
				imageData.src = ShapeUtils.toWordmlUrl(blipNum);  
			}
			
		}
		
		// Filling URL
		int pic = VmlUtils.getFillValue(this.shape);
		if(pic != -1) {
			FillElement f = super.getFill();
			f.src = ShapeUtils.toWordmlUrl(pic);   
		}
		
		// line URL
		pic = VmlUtils.getLineValue(this.shape);
		if(pic != -1) {
			Stroke  line = super.getLine();
			if(line != null) {
				line.src = ShapeUtils.toWordmlUrl(pic);  
			}
		}
		
	}
	
	
	@Override
	protected final String postAttributes() {
		
		// Null adds no attributes after the base ones.
		return null;
		
	}


	@Override
	protected final String childXml() {
		
		return wrap.toWrapXml();
	}


	
	

}
