package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.IShape;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Group element exported together with its wrap settings.
 */
public final class WrappedShape extends com.tf.drawing.vml.model.Group {

	/**
	 * Wrap format 
	 */
	private WrapFormat wrap;
	
	
	/**
	 * Constructor
	 * @param shape - reader shape to be wrapped
	 */
	public WrappedShape(IShape shape) {
		// The core attributes below are derived from the style values that applyPosition writes,
		// so it must run first.
		super(shape);
		
		// Layout the shape
		ShapePositioner.applyPosition(this.shape, getStyle());
		
		if (!this.shape.isChild()) {
			// Style values are multiplied by 20 and truncated, so s = 10.5 gives x = 210.
			getCoreAttrs().coordOrigin = new Point((int)(getStyle().marginLeft * 20), (int)(getStyle().marginTop * 20));
			
			// Twips.
			int cx = (int)getStyle().widthPt;
			int cy = (int)getStyle().heightPt;
			
			// Fall back to 100 when the size is zero.
			if(cx == 0) {
				// The cast truncates first, so f = 0.7 becomes 0 and then falls back to 100, which
				// is 2000 after the factor of 20.
				cx = 100;
			}
			if(cy == 0) {
				cy = 100;
			}
			
			Dimension dim = new Dimension(cx * 20, cy * 20);
			getCoreAttrs().coordSize = dim;
		} else {
			// Child shapes copy the style values without scaling.
			getCoreAttrs().coordOrigin = new Point((int)(float)getStyle().left, (int)(float)getStyle().top);

			Dimension dim = new Dimension((int)(float)getStyle().width, (int)(float)getStyle().height);
			getCoreAttrs().coordSize = dim;
		}
		
		//get shape wrap
		wrap = new WrapFormat(shape);
	}

	@Override
	protected final String getExtraAttributes() {
		return wrap.toWrapXml();
	}
	
}
