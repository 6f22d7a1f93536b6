package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

/**
 * A note: moved by dragging its icon.
 */
final class ObjectTool extends Tool {
	ObjectTool(PageTouchHandler handler, RenderView view, Annotation2 target) {
		super(handler, view, target);
	}
}
