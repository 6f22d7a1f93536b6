/*
 * Holds a pair of coordinates, x and y, as simple-type values; both start null until set, so
 * callers reading them must allow for an unset axis.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

public class DrawingMLCTPoint2D extends DrawingMLObject {
	public DrawingMLCTPoint2D(){}
	
	private DrawingMLSTCoordinate x = null;
	private DrawingMLSTCoordinate y = null;
	public final DrawingMLSTCoordinate getX() {return x;}
	public final void setX(DrawingMLSTCoordinate x) {this.x = x;}
	public final DrawingMLSTCoordinate getY() {return y;}
	public final void setY(DrawingMLSTCoordinate y) {this.y = y;}
	
}
