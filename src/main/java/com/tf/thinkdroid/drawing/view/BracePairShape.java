/*
 * Turns one fixed VML path string into a single outline and gives it one shade. The path array,
 * the gradient table and the flat color array each hold one entry, and both color methods use the
 * same 0.8f factor.
 */
package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;

public final class BracePairShape extends ShapeRenderer {

	/**
	 * Parsed once when the renderer is built and reused by each getPaths call.
	 */
	private VmlPath path = new VmlPath("m@4@19qy@3@20l@1@20qx@0@21@1@10l@4@10xem@5@19qy@6@20l@8@20qx@9@21@8@10l@5@10xe");

	public BracePairShape() {
    }

	@Override
	protected final java.awt.geom.GeneralPath[] getPaths(final IShape shape, final float width, final float height) {
    	return new java.awt.geom.GeneralPath[]{ getPathGeometry(path, shape, width, height) };
    }

	@Override
	protected final Color[][] getGradientColorTable(final AutoShape shape) {
    	return new Color[][]{ getScaledGradientColors(shape, 0.8f) };
    }

	@Override
	protected final Color[] getGradientColors(final AutoShape shape) {
    	return new Color[]{ getFillColor(shape, 0.8f) };
    }
}
