/*
 * Holds a system color as the public string val and the DrawingMLSTHexBinary3 value lastClr, plus
 * an ordered list of color transforms appended by addColorTransform and iterated by
 * getColorTransforms.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTSystemColor extends DrawingMLObject {	
	public DrawingMLCTSystemColor(){}
	
	private ArrayList _EG_ColorTransforms = new ArrayList();

    public final Iterator getColorTransforms() {return _EG_ColorTransforms.iterator();}
    public final void addColorTransform(DrawingMLEGColorTransform colorTransform) {_EG_ColorTransforms.add(colorTransform);}
    
	public String val = null;
	public DrawingMLSTHexBinary3 lastClr = null;

   
}
