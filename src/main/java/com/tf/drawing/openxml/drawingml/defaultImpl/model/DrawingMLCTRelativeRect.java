/*
 * Holds a rectangle as four percentage values l, t, r and b, each nullable and set on its own;
 * nothing here checks that they agree with each other or derives anything from them.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

public class DrawingMLCTRelativeRect extends DrawingMLObject {
	public DrawingMLCTRelativeRect(){}
	
	private DrawingMLSTPercentage l = null;
	private DrawingMLSTPercentage t = null;
	private DrawingMLSTPercentage r = null;
	private DrawingMLSTPercentage b = null;
	public final DrawingMLSTPercentage getL() {return l;}
	public final void setL(DrawingMLSTPercentage l) {this.l = l;}
	public final DrawingMLSTPercentage getT() {return t;}
	public final void setT(DrawingMLSTPercentage t) {this.t = t;}
	public final DrawingMLSTPercentage getR() {return r;}
	public final void setR(DrawingMLSTPercentage r) {this.r = r;}
	public final DrawingMLSTPercentage getB() {return b;}
	public final void setB(DrawingMLSTPercentage b) {this.b = b;}
	
}
