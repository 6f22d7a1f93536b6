package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

/**
 * Ink strokes: moved as a whole.
 */
final class AnnotationTool extends Tool {
	AnnotationTool(PageTouchHandler handler, RenderView view, Annotation2 target) {
		super(handler, view, target);
	}
}
