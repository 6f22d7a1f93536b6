/*
 * Holds a preset color as the public string val plus an ordered list of color transforms, kept in
 * the order addColorTransform receives them and read through a fresh iterator.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTPresetColor extends DrawingMLObject {
	public DrawingMLCTPresetColor(){}
	
	private ArrayList _EG_ColorTransforms = new ArrayList();
	
	public String val = null;
    
    public final Iterator getColorTransforms() {return _EG_ColorTransforms.iterator();}
    public final void addColorTransform(DrawingMLEGColorTransform colorTransform) {_EG_ColorTransforms.add(colorTransform);}
    
}
