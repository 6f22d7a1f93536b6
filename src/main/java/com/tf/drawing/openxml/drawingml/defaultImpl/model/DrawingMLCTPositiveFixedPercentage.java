/*
 * Wraps a single positive fixed percentage value, val, which stays null until setVal is called;
 * getVal returns whatever was last set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

public class DrawingMLCTPositiveFixedPercentage extends DrawingMLObject {
	public DrawingMLCTPositiveFixedPercentage(){}
	
	private DrawingMLSTPositiveFixedPercentage val = null;
	public final DrawingMLSTPositiveFixedPercentage getVal() {return val;}
	public final void setVal(DrawingMLSTPositiveFixedPercentage val) {this.val = val;}
	
}
