/*
 * Link span that always draws underlined and asks its widget to redraw after the link is opened.
 */
package com.tf.thinkdroid.pdf.app;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

class UnifiedRenderScreen$URLSpanUnderline extends URLSpan {
	public UnifiedRenderScreen$URLSpanUnderline(String url) {
		super(url);
	}

	public void onClick(View widget) {
		super.onClick(widget);
		widget.postInvalidate();
	}

	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(true);
	}
}
