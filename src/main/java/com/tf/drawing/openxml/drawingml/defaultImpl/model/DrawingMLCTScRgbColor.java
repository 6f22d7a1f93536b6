/*
 * Holds a color as three public percentage fields r, g and b, read and written directly, plus an
 * ordered list of color transforms appended by addColorTransform and walked by getColorTransforms.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTScRgbColor extends DrawingMLObject {
	public DrawingMLCTScRgbColor(){}
	

	private ArrayList _EG_ColorTransforms = new ArrayList();
    public DrawingMLSTPercentage r = null;
    public DrawingMLSTPercentage g = null;
    public DrawingMLSTPercentage b = null;
    public final Iterator getColorTransforms() {return _EG_ColorTransforms.iterator();}
    public final void addColorTransform(DrawingMLEGColorTransform colorTransform) {_EG_ColorTransforms.add(colorTransform);}
    
}
