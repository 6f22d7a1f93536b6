/*
 * Holds the positive coordinates cx and cy as a pair; each starts null and is read back unchanged
 * by its getter, so an unset side yields null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

public class DrawingMLCTPositiveSize2D extends DrawingMLObject {
	public DrawingMLCTPositiveSize2D(){}
	
	private DrawingMLSTPositiveCoordinate cx = null;
	private DrawingMLSTPositiveCoordinate cy = null;
	public final DrawingMLSTPositiveCoordinate getCx() {return cx;}
	public final void setCx(DrawingMLSTPositiveCoordinate cx) {this.cx = cx;}
	public final DrawingMLSTPositiveCoordinate getCy() {return cy;}
	public final void setCy(DrawingMLSTPositiveCoordinate cy) {this.cy = cy;}
	
}
