/*
 * Wraps a single positive percentage value, val, which stays null until setVal is called; getVal
 * returns whatever was last set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

public class DrawingMLCTPositivePercentage extends DrawingMLObject {
	public DrawingMLCTPositivePercentage(){}
	
	private DrawingMLSTPositivePercentage val = null;
	public final DrawingMLSTPositivePercentage getVal() {return val;}
	public final void setVal(DrawingMLSTPositivePercentage val) {this.val = val;}
}
