/*
 * Builds a generic VML shape element for an exported shape. The constructor applies the wrap
 * settings and layout, then derives the overlap and in-cell flags from the position format
 * whenever the shape has a nonzero wrap code. Image, fill and stroke sources become wordml URLs
 * when their index is not -1. Serialization adds no extra attributes and writes the wrap XML as
 * child content.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.vml.model.FillElement;
import com.tf.drawing.vml.model.ImageDataElement;
import com.tf.drawing.vml.model.RandomAccessSource;
import com.tf.drawing.vml.model.Shape;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlUtils;

/**
 * ShapeBox shape
 */
public final class ShapeBox extends Shape {
	
	/**
	 * Wrap format
	 */
	private WrapFormat wrap;
	
	/**
	 * Constructor
	 * 
	 * @param shape  original shape for export
	 */
	public ShapeBox(IShape shape) {
		// execute the common information setting.
		super(shape);
		
		// The wrap comes from the same extra format that gates both flags below.
		wrap = new WrapFormat(shape);
		// Layout the shape
		RandomAccessSource style = getStyle();
    	// Positioning must run before the flags, though neither step reads the other's output.
    	ShapePositioner.applyPosition(this.shape, style);
	   
    	// Overlap
    	ExtraFormat extra  = this.shape.getExtraFormat();
		if(extra == null) {
        	extra = new ExtraFormat();
        }
    	// A wrap code of 0 leaves allowOverlap at its inherited value.
    	if(extra.getIntKeyTwo() != 0) { 
    		PositionFormat position = this.shape.getPositionFormat();
    		// A null or constant position format is replaced by a default, so the flag then comes
    		// from default values.
    		if(position == null || position.isConstant()) { 
    			position = new PositionFormat();
    		}
    		// The overlap flag is copied from the position format's aspect-lock value.
    		allowOverlap = position.getLockAspect();
    	}
    	
    	// Layout In Cell
    	extra  = this.shape.getExtraFormat();
		// The extra format is read again, so a null again falls back to a fresh default.
		if(extra == null) {
        	extra = new ExtraFormat();
        }
    	// The same nonzero wrap-code test gates allowInCell, so both flags are set together or
    	// neither is.
    	if(extra.getIntKeyTwo() != 0) { 
    		PositionFormat position = this.shape.getPositionFormat();
    		if(position == null || position.isConstant()) { 
    			position = new PositionFormat();
    		}
    		// The in-cell flag comes from the relative value of the position format.
    		allowInCell = position.getRelative();
    	}
    	
	    //  Shape URL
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
			if(f != null) {
				f.src = ShapeUtils.toWordmlUrl(pic);   
			}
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
