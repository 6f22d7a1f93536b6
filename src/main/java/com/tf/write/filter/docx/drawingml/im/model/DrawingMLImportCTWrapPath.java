/*
 * Stores a wrap polygon as its start point plus line-to points kept in the order added; the anchor
 * turns them into one point array with the start first.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * CT_WrapPath: a start point followed by line-to points.
 */
public class DrawingMLImportCTWrapPath extends DrawingMLObject {

	public DrawingMLCTPoint2D start = null;
	private ArrayList lineTos = new ArrayList();
	
	public Boolean edited = null;

    public final Iterator lineToIterator(){
    	return lineTos.iterator();
    }
    
    public final void addLineTo(DrawingMLCTPoint2D pos){
    	lineTos.add(pos);
    }
}
