package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;

import java.awt.Rectangle;

public final class ShapeUtils {
	
	/**
	 * Get the shape bounds. <br><br>
	 * For a child shape with child bounds, the bounds are converted
	 * against the bounds of its container.
	 */
	public static Rectangle getBounds(IShape shape) {
		// This recurses through containers until a top-level shape is reached, so the parent
		// rectangle is resolved first. A child whose bounds are not ChildBounds falls through to
		// the RectangularBounds cast below.
		if (shape.isChild()) {
    		Rectangle  p = getBounds((IShape)shape.getContainer());
    		if (shape.getBounds() instanceof ChildBounds) {
	    		ChildBounds cb = (ChildBounds)shape.getBounds();
	    		return cb.convertRectangle(p);
    		}
    	}
		return ((RectangularBounds)shape.getBounds()).getBounds();
	}
	

	/**
	 * get a wordml URL string for an index
	 * 
	 * ex) 1 -> wordml://1
	 */
	public static String toWordmlUrl( int id ) {
		// Negative ids are not rejected; callers pass only indices other than -1.
		return "wordml://" + String.valueOf(id);
	}
}
