/*
 * Builds a VML line element for an exported shape. Its endpoints come from the shape's bounds, and
 * the box style ShapePositioner writes is reset to fixed base values. The constructor also sets
 * the wrap settings and the image, fill and stroke URLs. postAttributes serializes the endpoints,
 * unconverted for child shapes and converted with a pt suffix for top-level shapes. The wrap XML
 * is written as child content.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.FillElement;
import com.tf.drawing.vml.model.ImageDataElement;
import com.tf.drawing.vml.model.Line;
import com.tf.drawing.vml.model.RandomAccessSource;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlUtils;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;

/**
 * Line shape
 */
public final class LineShape extends Line {
	
	
	/** The Wrap. */
	private WrapFormat wrap;
	
	/**
	 * Constructor
	 * @param shape - reader shape
	 */
	public LineShape(IShape shape) {
		// execute the common information setting.
		super(shape);

		// The wrap is captured before the style is touched; only childXml reads it.
		wrap = new WrapFormat(shape);
		// Layout the shape
		RandomAccessSource style = getStyle();
    	// The position fields this sets, apart from the ones reset below, still reach the output.
    	ShapePositioner.applyPosition(this.shape, style);

		// Base values.
    	style.top = 0;
    	// These assignments overwrite the size and offsets applyPosition just wrote, so a line's
    	// geometry lives only in its from/to values.
    	style.left = 0;
    	style.marginTop = (float)0;
    	style.marginLeft = (float)0;
		style.width = 100;
	    style.height = 100;
	    style.widthPt = 0;
	    style.heightPt = 0;
	    
	    //- From, To
		Rectangle bounds = ShapeUtils.getBounds(this.shape);
		
		// When bounds are null, fromX, fromY, toX and toY keep their inherited values.
		if(bounds != null) {
			fromX = (float)bounds.getX();
			fromY = (float)bounds.getY();
			// The end point is the origin plus the size. For bounds x=100, y=200, w=300, h=50,
			// that gives from (100,200) and to (400,250).
			toX = (float)bounds.getWidth() + fromX; 
			toY = (float)bounds.getHeight() + fromY; 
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
		
		StringBuffer sb = new StringBuffer();
		// Child lines write their raw coordinates, which are in the container's space.
		if (shape.isChild()) {
			// Twips.
			sb.append("from=\"" + fromX + "," + fromY + "\" " );
			sb.append("to=\"" + toX + "," + toY + "\"");
		} else {
			// from
			float fx = fromX;
			float fy = fromY;
			float tx = toX;
			float ty = toY;
			
			// Each coordinate is converted separately through UnitConverter, and the fields stay
			// unconverted for later calls.
			fx = UnitConverter.convertUnits(0, fx, 1);
			fy = UnitConverter.convertUnits(0, fy, 1);
			tx = UnitConverter.convertUnits(0, tx, 1);
			ty = UnitConverter.convertUnits(0, ty, 1);
			
			// Point.
			sb.append("from=\"" + fx + "pt," + fy + "pt\" " );
			sb.append("to=\""   + tx + "pt," + ty + "pt\"");
		}
		return sb.toString();
		
	}
	
	@Override
	protected final String childXml() {
	
		return wrap.toWrapXml();
	}
	
	
	
	@Override
	public final  String toString(){
		// Returns null rather than any text form of the element.
		return null;
	}

}
