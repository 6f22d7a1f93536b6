package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

/**
 * A polygon or polyline: moved as a whole.
 */
final class ShapeTool extends Tool {
	ShapeTool(PageTouchHandler handler, RenderView view, Annotation2 target) {
		super(handler, view, target);
	}
}
