/*
 * Wraps a PictureBoard that is created by class name through the inherited instantiate call, and
 * forwards every PictureBoard method to it. The constructor both creates it and loads the binary,
 * so the wrapper is ready to render once built.
 */
package com.tf.thinkdroid.common.image;

import android.graphics.drawable.Drawable;

import com.tf.common.imageutil.ShapeFormat;
import com.tf.thinkdroid.common.dex.SecondaryDexLoader;
import com.seltatec.io.RoBinary;

public class TFMetaPictureBoardWrapper extends SecondaryDexLoader implements PictureBoard {
	PictureBoard board;

	public TFMetaPictureBoardWrapper(RoBinary ro, int format) throws ClassNotFoundException {
		board = (PictureBoard)instantiate("com.tf.common.imageutil.mf.TFMetaPictureBoard");
		board.load(ro, format);
	}

	@Override
	public final int getWidth() {
		return board.getWidth();
	}

	@Override
	public final int getHeight() {
		return board.getHeight();
	}

	@Override
	public final Drawable render(int width, int height, ShapeFormat aShapeFormat) {
		return board.render(width, height, aShapeFormat);
	}

	@Override
	public final void load(RoBinary ro, int format) {
		board.load(ro, format);

	}

	@Override
	public final void release() {
		board.release();
	}
}
