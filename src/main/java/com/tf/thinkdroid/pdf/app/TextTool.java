package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

/**
 * A highlight, underline or strike out: it belongs to its text and is not moved.
 */
final class TextTool extends Tool {
	TextTool(PageTouchHandler handler, RenderView view, Annotation2 target) {
		super(handler, view, target);
	}

	@Override
	boolean canMove() {
		return false;
	}
}
