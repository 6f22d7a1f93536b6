/*
 * Holds one string val for a preset line dash; null until setVal is called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetLineDashProperties extends DrawingMLObject {
	public DrawingMLCTPresetLineDashProperties(){}
	
	private String val = null;
	
	public final String getVal() {return val;}
	public final void setVal(String val) {this.val = val;}
	
}
