/*
 * Holds a drawing shape and a public z-order as a client textbox; its clone returns null.
 */
package com.tf.write.model;

import com.tf.drawing.ClientTextbox;
import com.tf.drawing.IShape;

public final class ShapeHolder implements ClientTextbox {
	
	public int zIndex = -1;	
	
	private IShape shape;
	
	public ShapeHolder(IShape s) {
		shape = s;
	}
	
	@Override
	public final Object clone() {
		return null; 
	}
	
}
