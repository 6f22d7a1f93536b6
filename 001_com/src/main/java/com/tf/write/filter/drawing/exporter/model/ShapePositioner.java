package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextFormat;
import com.tf.drawing.vml.model.RandomAccessSource;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;

/**
 * This class provide a functionality converting
 * of shape's position into vml style
 */
public final class ShapePositioner {
	
		
		/**
		 * Writes size, position, alignment, base and z-order into style. Child shapes keep
		 * container coordinates truncated to int; top-level shapes are converted with
		 * UnitConverter.convertUnits(0, v, 1).
		 */
		public static void applyPosition(IShape shape, RandomAccessSource style) {
			   
				/* Getting formats */
				PositionFormat position = shape.getPositionFormat();
	    		// A missing or constant format is replaced by a fresh default, so the switches
	    		// below always read a usable object.
	    		if(position == null || position.isConstant()) { 
					position = new PositionFormat();
				}
	    		
	    		ExtraFormat extra  = shape.getExtraFormat();
	    		if(extra == null || extra.isConstant()) {
					extra = new ExtraFormat();
				}
	    		
	    		TextFormat textFormat = shape.getTextFormat();
	    		if(extra == null || extra.isConstant()) {
					extra = new ExtraFormat();
				}
	    		
	    		Rectangle bounds = ShapeUtils.getBounds(shape);
				
				
    			// Only top-level shapes go through unit conversion; child values stay in the
    			// container's coordinate space.
    			if (shape.isChild()) {
    				style.d = (int) (float) bounds.d();
    				style.e = (int) (float) bounds.c();
    			} else {
    				float width  = (float)bounds.d();
    				float height = (float)bounds.c();
    				
    				// convert to Pt
    				style.f = UnitConverter.convertUnits(0, width, 1);
    				style.g = UnitConverter.convertUnits(0, height, 1);
			            
    		    }
    			
    			// Set the relative property as the absolute to set the absolute position
    			if (shape.isChild() || extra.isBooleanKeyThree()) {
    				// Child shapes always get "absolute"; otherwise k is set only when the extra
    				// format's third flag is set.
    				style.k = "absolute";
    			}
    			
				bounds = ShapeUtils.getBounds(shape);
				
				if (shape.isChild()) {
    				style.q = (int) (float) bounds.a();
    				style.r = (int) (float) bounds.b();
    			} else {
    				float left = (float)bounds.a();
    				float top = (float)bounds.b();
			                
    				// convert to Pt
    				style.s = UnitConverter.convertUnits(0, left, 1);
    				style.t = UnitConverter.convertUnits(0, top, 1);
			                
    		    }
	    		
	    		/* Horizontal align */
				switch(position.getLeft()) {
					// Codes without a case leave m as it was. The same holds for the three
					// switches below.
					case 0: style.m = "absolute"; break;
					case 1: style.m = "left";     break;
					case 4: style.m = "inside";   break;
					case 2: style.m = "center";   break;
					case 5: style.m = "outside";  break;
					case 3: style.m = "right";    break;
				}
				
				/* Vertical align */
				switch(position.getRight()) {
					case 0: style.l = "absolute"; break;
					case 1: style.l = "top";      break;
					case 4: style.l = "inside";   break;
					case 2: style.l = "center";   break;
					case 5: style.l = "outside";  break;
					case 3: style.l = "bottom";   break;
				}
				
				/* Horizontal Base */
				switch(position.getTop()) {
					case 0: style.o = "margin";          break;
					case 1: style.o = "page";            break;
					case 4: style.o = "rightMargin";     break;
					case 3: style.o = "char";            break;
				}
				
				/* Vertical Base */		
				switch(position.getBottom()) {
					case 0: style.n = "margin";     break;
					case 1: style.n = "page";       break;
					case 3: style.n = "line";       break;
				}
				
				/* Z order */
				if(extra.isBooleanKeyOne()) {
					// Behind Text
					ShapeList l = shape.getContainer().getShapeList();
					// Behind-text shapes get negative values: with 5 shapes and index 1, h = -(5 -
					// 1) = -4, and later shapes end up closer to zero. Top-of-text shapes get
					// index + 2, so index 1 gives 3.
					int ind = l.indexOf(shape);
					style.h = -(l.size() - ind);
				} else {
					// Top of Text
					style.h = shape.getContainer().getShapeList().indexOf(shape) + 2;
				}
			
				// behind doc
				int val = textFormat.getIntValueN();
				// Only value 2 sets p to "none"; -1 and every other value leave p unchanged.
				if(val != -1){
					if(val == 2) {
						style.p = "none";
					}
				}
			}

}
