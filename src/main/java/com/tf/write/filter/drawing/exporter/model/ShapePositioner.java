/*
 * Copies a source shape's size, location, alignment, base, z-order and wrap hint into a VML style,
 * which it changes in place. Child shapes keep integer coordinates in width, height, left and top,
 * taken from their container-relative bounds. Top-level shapes instead get UnitConverter-converted
 * values in widthPt, heightPt, marginLeft and marginTop. The element classes call applyPosition
 * right after their base constructor, and later code may overwrite the result, as LineShape does.
 */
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
		 * Returns nothing. A style field whose code matches no case below keeps its previous
		 * value. The shape needs bounds that ShapeUtils.getBounds can read and a container with a
		 * shape list that holds it.
		 */
		public static void applyPosition(IShape shape, RandomAccessSource style) {
			   
				/* Getting formats */
				PositionFormat position = shape.getPositionFormat();
	    		// A missing or constant format is swapped for a new default instance, so the
	    		// alignment switches below always read a non-null format.
	    		if(position == null || position.isConstant()) { 
					position = new PositionFormat();
				}
	    		
	    		ExtraFormat extra  = shape.getExtraFormat();
	    		if(extra == null || extra.isConstant()) {
					extra = new ExtraFormat();
				}
	    		
	    		// The text format is used only for the wrap hint at the end.
	    		TextFormat textFormat = shape.getTextFormat();
	    		if(extra == null || extra.isConstant()) {
					extra = new ExtraFormat();
				}
	    		
	    		// For a child with ChildBounds, these bounds are already mapped into its
	    		// container's space.
	    		Rectangle bounds = ShapeUtils.getBounds(shape);
				
				
    			if (shape.isChild()) {
    				// Child sizes stay in the container's units and are not converted.
    				style.width = (int) (float) bounds.getWidth();
    				style.height = (int) (float) bounds.getHeight();
    			} else {
    				float width  = (float)bounds.getWidth();
    				float height = (float)bounds.getHeight();
    				
    				// convert to Pt
    				style.widthPt = UnitConverter.convertUnits(0, width, 1);
    				style.heightPt = UnitConverter.convertUnits(0, height, 1);
			            
    		    }
    			
    			// Set the relative property as the absolute to set the absolute position
    			if (shape.isChild() || extra.hasPosition()) {
    				// Child shapes and shapes whose extra format has a position are made absolute.
    				// Otherwise style.position is left unchanged.
    				style.position = "absolute";
    			}
    			
				bounds = ShapeUtils.getBounds(shape);
				
				if (shape.isChild()) {
    				// Child offsets go to left and top unconverted, while top-level offsets become
    				// converted margins.
    				style.left = (int) (float) bounds.getX();
    				style.top = (int) (float) bounds.getY();
    			} else {
    				float left = (float)bounds.getX();
    				float top = (float)bounds.getY();
			                
    				// convert to Pt
    				style.marginLeft = UnitConverter.convertUnits(0, left, 1);
    				style.marginTop = UnitConverter.convertUnits(0, top, 1);
			                
    		    }
	    		
	    		/* Horizontal align */
				switch(position.getLeft()) {
					// Codes outside 0 to 5 leave positionHorizontal unchanged.
					case 0: style.positionHorizontal = "absolute"; break;
					case 1: style.positionHorizontal = "left";     break;
					case 4: style.positionHorizontal = "inside";   break;
					case 2: style.positionHorizontal = "center";   break;
					case 5: style.positionHorizontal = "outside";  break;
					case 3: style.positionHorizontal = "right";    break;
				}
				
				/* Vertical align */
				switch(position.getRight()) {
					// The vertical codes map the same way as the horizontal ones, with top and
					// bottom in place of left and right.
					case 0: style.positionVertical = "absolute"; break;
					case 1: style.positionVertical = "top";      break;
					case 4: style.positionVertical = "inside";   break;
					case 2: style.positionVertical = "center";   break;
					case 5: style.positionVertical = "outside";  break;
					case 3: style.positionVertical = "bottom";   break;
				}
				
				/* Horizontal Base */
				switch(position.getTop()) {
					// Code 2 and any code not listed leave the horizontal base unchanged.
					case 0: style.positionHorizontalRelative = "margin";          break;
					case 1: style.positionHorizontalRelative = "page";            break;
					case 4: style.positionHorizontalRelative = "rightMargin";     break;
					case 3: style.positionHorizontalRelative = "char";            break;
				}
				
				/* Vertical Base */		
				switch(position.getBottom()) {
					// Only codes 0, 1 and 3 are mapped; any other code keeps the previous vertical
					// base.
					case 0: style.positionVerticalRelative = "margin";     break;
					case 1: style.positionVerticalRelative = "page";       break;
					case 3: style.positionVerticalRelative = "line";       break;
				}
				
				/* Z order */
				if(extra.isBooleanKeyOne()) {
					// Behind Text
					ShapeList l = shape.getContainer().getShapeList();
					// Behind-text shapes count back from the end of the list. With 5 shapes, index
					// 0 gives -5 and index 4 gives -1. In-front shapes get index + 2 instead, so
					// index 0 gives 2.
					int ind = l.indexOf(shape);
					style.zIndex = -(l.size() - ind);
				} else {
					// Top of Text
					style.zIndex = shape.getContainer().getShapeList().indexOf(shape) + 2;
				}
			
				// behind doc
				int val = textFormat.getIntValueN();
				// A value of -1 skips the check. Of the other values, only 2 sets wrapStyle to
				// none.
				if(val != -1){
					if(val == 2) {
						style.wrapStyle = "none";
					}
				}
			}

}
