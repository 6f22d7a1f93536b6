/*
 * Holds a scheme color as the string val plus an ordered list of color transforms;
 * addColorTransform appends in order and each getColorTransforms call returns a new iterator.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTSchemeColor extends DrawingMLObject {
	public DrawingMLCTSchemeColor(){}
	
	private ArrayList _EG_ColorTransforms = new ArrayList();
	private String val = null;

	public final Iterator getColorTransforms() {return _EG_ColorTransforms.iterator();}
	public final void addColorTransform(DrawingMLEGColorTransform colorTransform) {_EG_ColorTransforms.add(colorTransform);}
	public final void setVal(String val) {this.val = val;}
	public final String getVal() {return val;}
	
}
