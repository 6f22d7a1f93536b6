/*
 * Wraps a single positive fixed angle value, val, which stays null until setVal is called; getVal
 * returns whatever was last set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public class DrawingMLCTPositiveFixedAngle extends DrawingMLObject {
	public DrawingMLCTPositiveFixedAngle(){}
		
	private DrawingMLSTPositiveFixedAngle val = null;
	public final DrawingMLSTPositiveFixedAngle getVal() {return val;}
	public final void setVal(DrawingMLSTPositiveFixedAngle val) {this.val = val;}
}
