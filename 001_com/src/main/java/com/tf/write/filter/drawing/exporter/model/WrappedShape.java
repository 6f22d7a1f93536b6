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
			getCoreAttrs().h = new Point((int)(getStyle().s * 20), (int)(getStyle().t * 20));
			
			// Twips.
			int cx = (int)getStyle().f;
			int cy = (int)getStyle().g;
			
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
			getCoreAttrs().g = dim;
		} else {
			// Child shapes copy the style values without scaling.
			getCoreAttrs().h = new Point((int)(float)getStyle().q, (int)(float)getStyle().r);

			Dimension dim = new Dimension((int)(float)getStyle().d, (int)(float)getStyle().e);
			getCoreAttrs().g = dim;
		}
		
		//get shape wrap
		wrap = new WrapFormat(shape);
	}

	@Override
	protected final String getExtraAttributes() {
		return wrap.toWrapXml();
	}
	
}
