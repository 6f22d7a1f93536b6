/*
 * Builds a VML element on an Oval base for an exported shape. The constructor captures the wrap
 * settings, lays out the style through ShapePositioner, and then points the image data, fill and
 * stroke at wordml URLs built from the shape's indices. At serialization it adds no extra
 * attributes and writes the wrap XML as child content.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.FillElement;
import com.tf.drawing.vml.model.ImageDataElement;
import com.tf.drawing.vml.model.Oval;
import com.tf.drawing.vml.model.RandomAccessSource;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlUtils;

/**
 * Oval shape
 */
public final class FrameShape extends Oval {
	
	
	/** wrap format */
	private WrapFormat wrap;
	
	/**
	 * Constructor
	 * @param shape - reader shape
	 */
	public FrameShape(IShape shape) {
		// execute the common information setting.
		super(shape);

		// The wrap is read from the source shape now but rendered only later, by childXml.
		wrap = new WrapFormat(shape);
		// Layout the shape
		RandomAccessSource style = getStyle();
    	ShapePositioner.applyPosition(this.shape, style);
	    
	  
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
		// The fill and stroke indices follow the same -1 rule, sharing the pic variable.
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
		
		// Null means nothing is written after the base attributes.
		return null;
		
	}
	
	@Override
	protected final String childXml() {
	
		// Emits a w10:wrap element, then an anchorlock element if one is enabled, then any
		// additional property string.
		return wrap.toWrapXml();
	}
	
	
	
	
}
