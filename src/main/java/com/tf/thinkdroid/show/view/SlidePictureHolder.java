/*
 * Pairs a target size with a replay renderer, whose picture and canvas are what slides are drawn
 * onto.
 */
package com.tf.thinkdroid.show.view;

import android.graphics.Picture;

import java.awt.Dimension;

/**
 * Holds the rendered picture of a slide at a given size.
 */
public final class SlidePictureHolder {

	protected Dimension size;

	public com.seltatec.android.replay2d.PictureRendering player;

	public SlidePictureHolder() {
	}

	public SlidePictureHolder(Dimension size) {
		this.size = size;
		player = null;
	}

	public final Picture getPicture() {
		// Returns null until loadPicture has created a renderer.
		return player != null ? player.picture : null;
	}

	public final void loadPicture(String path) {
		// Needs size to be set, as the Dimension constructor does; the no-argument constructor
		// leaves size null.
		player = com.seltatec.android.replay2d.ReplayFactory.create(path, size.width, size.height);
	}
}
