/*
 * Static helpers that turn fill settings into gradient angles and stop lists: mapping an angle for
 * a flip, normalizing tile bounds, building default stops from a fill's two colors, attaching
 * alpha to stops, and reversing or mirroring stops. The list methods change the given list and its
 * elements in place, and the ones that return a list return that same list.
 */
package com.tf.drawing.gradientmodel;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for Gradient Conversion
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class GradientUtils {

	/*
	 * Maps a gradient angle depending on the flip flag (0 means not flipped).
	 * Angles without a mapping are returned unchanged.
	 */
	public static int mapAngleForFlip(Integer angle, Integer flip) {
		// Every branch replaces this initial value; each case picks one angle for flip 0 and
		// another for any other flip. Example: 90 gives 180 unflipped and 0 flipped, -300 gives
		// 210 whatever the flip, and an unlisted angle such as 45 comes back as 45.
		int mappedAngle = 270;
		switch (angle) {
		case -135:
		    if (flip == 0) {
		        mappedAngle = 225;
		    } else {
		    	mappedAngle = 45;
		    }
			break;
		case 270:
			if (flip == 0) {
				mappedAngle = 0;
			} else {
				mappedAngle = 180;
			}
			break;
		case 315:
			if (flip == 0) {
				mappedAngle = 315;
			} else {
				mappedAngle = 135;
			}
			break;
		case 0:
		    if (flip == 0) {
		        mappedAngle = 270;
		    } else {
		    	mappedAngle = 90;
		    }
			break;
		case -90:
		case 90:
			if (flip == 0) {
				mappedAngle = 180;
			} else {
				mappedAngle = 0;
			}
			break;
		case -45:
		case 135:
			if (flip == 0) {
				mappedAngle = 135;
			} else {
				mappedAngle = 315;
			}
			break;
		case 180:
			if (flip == 0) {
				mappedAngle = 90;
			} else {
				mappedAngle = 270;
			}
			break;
		case -300:
			mappedAngle = 210;
			break;
		default :
			mappedAngle = angle;
			break;
		}
		return mappedAngle;
	}

	/**
	 * Unless all sides are 0.5, returns new bounds whose sides are the sides of
	 * the unit rectangle XORed with the given sides truncated to integers.
	 * 
	 * @param tileRect : source bounds
	 * @return normalized RatioBound
	 * 
	 */
	public static RatioBounds normalizeBounds(RatioBounds tileRect){
    	double dx = 0.0;
    	double dy = 0.0;
    	double dw = 1.0;
    	double dh = 1.0;
		
		// Four sides of exactly 0.5 return the input object itself; anything else yields a new
		// object and leaves the input unchanged.
		if (!(tileRect.bottom == 0.5 && tileRect.left == 0.5 && tileRect.right == 0.5 && tileRect.top == 0.5)) {
			RatioBounds tileRect2 = new RatioBounds(dx, dy, dw, dh);
			// Each side is truncated toward zero before the XOR, so a side of 0.7 becomes 0 and
			// keeps the unit side, while a side of 1 turns a unit side of 1 into 0 and one of 0
			// into 1.
			int top = (int) tileRect2.top ^ (int) tileRect.top;
			int left = (int) tileRect2.left ^ (int) tileRect.left;
			int bottom = (int) tileRect2.bottom ^ (int) tileRect.bottom;
			int right = (int) tileRect2.right ^ (int) tileRect.right;
			
			// new bounds 
			tileRect2.left = left;
			tileRect2.top = top;
			tileRect2.right = right;
			tileRect2.bottom = bottom;
			
			tileRect = tileRect2;
		}

		return tileRect;
	}

	/**
	 * @param fill
	 * @param pattern
	 * @param fillrect
	 * @return gradient color stops made of the fill color and the secondary color
	 */
	public static List createGradientStops(FillFormat fill, int pattern, int fillrect) {
		// Patterns 50 and -50 give stops at 0, 0.5 and 1 with matching ends, and a nonzero
		// fillrect swaps which color sits at the ends, so 50 with fillrect set equals -50 without
		// it. Any other pattern runs from the fill color at 0 to the secondary color at 1.
		List colorElements = new ArrayList();
		if (pattern == 50){
			if(fillrect != 0){					
				colorElements.add(new GradientColorElement(fill.getSecondaryColor(), 0));
				colorElements.add(new GradientColorElement(fill.getColor(), 0.5));
				colorElements.add(new GradientColorElement(fill.getSecondaryColor(), 1));
			}else{
				colorElements.add(new GradientColorElement(fill.getColor(), 0));
				colorElements.add(new GradientColorElement(fill.getSecondaryColor(), 0.5));
				colorElements.add(new GradientColorElement(fill.getColor(), 1));				
			}
		}else if(pattern == -50){					
			if(fillrect != 0){		
				colorElements.add(new GradientColorElement(fill.getColor(), 0));
				colorElements.add(new GradientColorElement(fill.getSecondaryColor(), 0.5));
				colorElements.add(new GradientColorElement(fill.getColor(), 1));
			}else{
				colorElements.add(new GradientColorElement(fill.getSecondaryColor(), 0));
				colorElements.add(new GradientColorElement(fill.getColor(), 0.5));
				colorElements.add(new GradientColorElement(fill.getSecondaryColor(), 1));
			}				
		}else{
			colorElements.add(new GradientColorElement(fill.getColor(), 0));
			colorElements.add(new GradientColorElement(fill.getSecondaryColor(), 1));
		}

		return colorElements;
	}

	
	/**
	 * Adjust GradientStop's tint when the transparency values of first and second stop are different.
	 * 
	 * @param elems
	 * @param first
	 * @param second
	 * @return elems
	 */
	public static List adjustStopTints(List elems, double first, double second) {
		// The alpha to apply is kept in i; a value of exactly 1 is never added, so opaque stops
		// get no alpha operation.
		double i = first;
		
		// With more than two stops, alpha follows each stop's position; otherwise stop 0 gets
		// first and stop 1 gets second, so the list needs at least two stops or get throws.
		if (elems.size() > 2) {
			if(first == second){
				for (int j = 0; j < elems.size(); j++) {					
					MSOColor color;
					// A color that is not a DrawingMLMSOColor is wrapped and put back into the
					// stop, so the alpha operation lands on the color the stop keeps.
					if(((GradientColorElement)elems.get(j)).color instanceof DrawingMLMSOColor) {
						color = (DrawingMLMSOColor) ((GradientColorElement)elems.get(j)).color;
					}else{
						color = new DrawingMLMSOColor(((GradientColorElement)elems.get(j)).color);
						((GradientColorElement)elems.get(j)).color = color;
					}
					if (i != 1 ) 
						((DrawingMLMSOColor)color).addColorOperation(ColorOperations.createAlphaSet((float) i));				
				}			
			}else if(i > second){			
				for (int j = 0; j < elems.size(); j++) {
					// Alpha runs linearly from second at position 0 to first at position 1; with
					// first 0.8 and second 0.2, a stop at 0.5 gets 0.2 + 0.6 * 0.5 = 0.5.
					i = second + (first - second) * ((GradientColorElement)elems.get(j)).getPos();
					MSOColor color;
					if(((GradientColorElement)elems.get(j)).color instanceof DrawingMLMSOColor) {
						color = (DrawingMLMSOColor) ((GradientColorElement)elems.get(j)).color;
					}else{
						color = new DrawingMLMSOColor(((GradientColorElement)elems.get(j)).color);
						((GradientColorElement)elems.get(j)).color = color;
					}
					if(i != 1)
						((DrawingMLMSOColor)color).addColorOperation(ColorOperations.createAlphaSet((float) i));
				}
			}else if(i < second){
				for (int j = 0; j < elems.size(); j++) {					
					// The same line written for first below second: first 0.2, second 0.8 and
					// position 0.25 give 0.8 - 0.6 * 0.25 = 0.65.
					i = second - (second - first) * ((GradientColorElement)elems.get(j)).getPos();
					MSOColor color;
					if(((GradientColorElement)elems.get(j)).color instanceof DrawingMLMSOColor) {
						color = (DrawingMLMSOColor) ((GradientColorElement)elems.get(j)).color;
					}else{
						color = new DrawingMLMSOColor(((GradientColorElement)elems.get(j)).color);
						((GradientColorElement)elems.get(j)).color = color;
					}
					if (i != 1 ) 
						((DrawingMLMSOColor)color).addColorOperation(ColorOperations.createAlphaSet((float) i));	
				}
			}
			
		} else {
				    MSOColor color;
					if(((GradientColorElement)elems.get(0)).color instanceof DrawingMLMSOColor) {
						color = (DrawingMLMSOColor) ((GradientColorElement)elems.get(0)).color;
					}else{
						color = new DrawingMLMSOColor(((GradientColorElement)elems.get(0)).color);
						((GradientColorElement)elems.get(0)).color = color;
					}
					if(i != 1 )
						((DrawingMLMSOColor)color).addColorOperation(ColorOperations.createAlphaSet((float) i));	
				
				    MSOColor color2;
					if(((GradientColorElement)elems.get(1)).color instanceof DrawingMLMSOColor) {
						color2 = (DrawingMLMSOColor) ((GradientColorElement)elems.get(1)).color;
					}else{
						color2 = new DrawingMLMSOColor(((GradientColorElement)elems.get(1)).color);
						((GradientColorElement)elems.get(1)).color = color2;
					}
					// i still holds first here, so the second stop uses second directly.
					if(second != 1)
						((DrawingMLMSOColor)color2).addColorOperation(ColorOperations.createAlphaSet((float) second));
		}

		return elems;
	}

	/**
	 * Reverse gradient color stops
	 * e.g) 0% - black, 50% - yellow, 100% - blue => 0% - blue, 50% - yellow, 100% - black
	 * Colors are swapped and positions are mirrored; the middle stop of an odd-sized list
	 * only has its position mirrored.
	 *   
	 * @param elems
	 */
	public static void reverseGradientStops(List elems) {
		if (elems != null) {
			int len = elems.size();
			// Swaps colors between mirrored indices and gives each stop 1 minus its partner's
			// position, so stops at 0, 0.3 and 1 become 0, 0.7 and 1 with the end colors
			// exchanged.
			for (int i = 0; i < len / 2; i++) {
				MSOColor c = ((GradientColorElement)elems.get(i)).color;
				((GradientColorElement)elems.get(i)).color = ((GradientColorElement)elems.get(len - i - 1)).color;
				((GradientColorElement)elems.get(len - i - 1)).color = c;
				double p = ((GradientColorElement)elems.get(i)).getPos();
				((GradientColorElement)elems.get(i)).setPos(1 - ((GradientColorElement)elems.get(len - i - 1)).getPos());
				((GradientColorElement)elems.get(len - i - 1)).setPos(1 - p);
			}
			// For an odd size, len / 2 is the middle index, which the loop never reaches.
			if(len % 2 != 0){
				((GradientColorElement)elems.get(len / 2)).setPos(1 - ((GradientColorElement)elems.get(len / 2)).getPos());
			}
		}
	}

	/**
	 * Color stop generator for mirror gradient color
	 * 
	 * @param elems
	 */
	public static List mirrorGradientStops(List elems) {
		// The values of positions
		double[] stops = new double[elems.size() - 1];
		
		// make symmetrical color stops
		for (int i = elems.size() - 2; i >= 0; i--) {
			// Copies of every stop except the last are appended in reverse order, and their old
			// positions are saved in stops; an empty list fails here because the array size would
			// be -1.
			stops[i] = ((GradientColorElement)elems.get(i)).getPos();
			MSOColor c = ((GradientColorElement)elems.get(i)).color;
			elems.add(new GradientColorElement(c, stops[i]));
		}
		
		// Reassign its positions of front array
		for (int i = 0; i < stops.length; i++) {
			((GradientColorElement)elems.get(i)).setPos(stops[i] / 2);
		}

		// Reassign its positions of back array
		for (int i = stops.length; i < stops.length * 2 + 1; i++) {
			// The back half runs from the old last stop at index stops.length to the end and maps
			// p to 1 - p / 2. Example: A at 0, B at 0.4, C at 1 becomes A 0, B 0.2, C 0.5, B 0.8,
			// A 1.
			double pos = ((GradientColorElement)elems.get(i)).getPos();
			((GradientColorElement)elems.get(i)).setPos(1 - pos / 2);
		}

		// For n input stops the list now holds 2n - 1 stops.
		return elems;
	}
}
