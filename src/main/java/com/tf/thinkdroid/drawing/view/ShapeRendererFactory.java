/*
 * Picks a renderer for each shape: group shapes get a GroupDrawable built with this factory, any
 * other shape a BaseShapeRenderer, and null yields null.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;

public class ShapeRendererFactory {

	private static ShapeRendererFactory instance;
	
	public static ShapeDrawable getRenderer(IShape shape){
		
		if(instance == null){
			instance = new ShapeRendererFactory();
		}
		
		ShapeDrawable renderer = instance.createRenderer(shape);
		
		return renderer;
	}
	
	public ShapeDrawable createRenderer(IShape shape){
		if(shape == null) return null;
		
		if(shape instanceof GroupShape) {
			return new GroupDrawable((GroupShape)shape, this);
		}
		else{
			return new BaseShapeRenderer(shape);
		}
	}
}
