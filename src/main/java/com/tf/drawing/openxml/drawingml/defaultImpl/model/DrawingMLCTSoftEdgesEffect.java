/*
 * Wraps the single rad attribute of a soft edges effect as a positive coordinate; it reads back
 * null until setRad is called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

public class DrawingMLCTSoftEdgesEffect extends DrawingMLObject {
	public DrawingMLCTSoftEdgesEffect(){}
	

	private DrawingMLSTPositiveCoordinate rad = null;  // attribute
	public final DrawingMLSTPositiveCoordinate getRad() {return rad;}
	public final void setRad(DrawingMLSTPositiveCoordinate rad) {this.rad = rad;}
	
}
