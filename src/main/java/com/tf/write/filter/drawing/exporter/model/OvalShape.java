/*
 * Builds a VML element on a RoundRect base for an exported shape. The constructor captures the
 * wrap settings, positions the style through ShapePositioner, and then sets the image, fill and
 * stroke sources to wordml URLs for each index that is not -1. At serialization it adds no extra
 * attributes and emits the wrap XML as child content.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.FillElement;
import com.tf.drawing.vml.model.ImageDataElement;
import com.tf.drawing.vml.model.RandomAccessSource;
import com.tf.drawing.vml.model.RoundRect;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlUtils;

/**
 * Round rect shape
 */
public final class OvalShape extends RoundRect {
		
	
	/** The wrap. */
	private final WrapFormat wrap;
	
	/**
	 * Constructor
	 * 
	 * @param shape  original shape for export
	 */
	public OvalShape(IShape shape) {
		// execute the common information setting.
		super(shape);
		
		
		// The wrap is final here, assigned once from the source shape and read only by childXml.
		wrap = new WrapFormat(shape);
		// Layout the shape
		RandomAccessSource style = getStyle();
    	ShapePositioner.applyPosition(this.shape, style);
	    
    	// Image URL
		int blipNum = VmlUtils.getBlipIndex(this.shape);
		// An index of -1 means there is no image. The src changes only when the base also supplies
		// image data.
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
		
		// Null contributes no attributes beyond the base ones.
		return null;
		
	}
	

	@Override
	protected final String childXml() {
		
		// Emits w10:wrap with its type, then an anchorlock element if enabled, then any additional
		// property.
		return wrap.toWrapXml();
	}
	
	

}
