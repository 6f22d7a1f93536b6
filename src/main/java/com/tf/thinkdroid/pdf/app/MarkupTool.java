package com.tf.thinkdroid.pdf.app;

import android.graphics.Point;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

/**
 * A text box or a line. When opened for editing the markup (isMarkupEdit), a tap on a text box
 * edits its text.
 */
final class MarkupTool extends Tool {
	private final boolean markupEdit;

	MarkupTool(PageTouchHandler handler, RenderView view, Annotation2 target, boolean markupEdit) {
		super(handler, view, target);
		this.markupEdit = markupEdit;
	}

	@Override
	void onTap(Point point) {
		if (markupEdit && target.getType() == 7 && target.isEditable()) {
			view.editNote(target);
		} else {
			super.onTap(point);
		}
	}
}
