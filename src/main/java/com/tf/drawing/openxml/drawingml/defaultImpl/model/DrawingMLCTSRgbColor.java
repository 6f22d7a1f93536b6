/*
 * Holds a color as the DrawingMLSTHexBinary3 value val plus an ordered list of color transforms;
 * getColorTransforms returns a new iterator over that list on each call, in insertion order.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTSRgbColor extends DrawingMLObject {
	public DrawingMLCTSRgbColor(){}
	
	private ArrayList _EG_ColorTransforms = new ArrayList();
	private DrawingMLSTHexBinary3 val = null;
	public final Iterator getColorTransforms() {return _EG_ColorTransforms.iterator();}
	public final void addColorTransform(DrawingMLEGColorTransform colorTransform) {_EG_ColorTransforms.add(colorTransform);}
	public final void setVal(DrawingMLSTHexBinary3 val) {this.val = val;}
	public final DrawingMLSTHexBinary3 getVal() {return val;}
	
}
