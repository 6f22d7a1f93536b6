/*
 * Link span drawn without underline that paints a highlight background for one draw after a click.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
	 * A URLSpan without underline
	 */
	class UnifiedRenderScreen$URLSpanNoUnderline extends URLSpan {
	Handler handler;
	boolean clicked;

	public UnifiedRenderScreen$URLSpanNoUnderline(String url) {
		super(url);
		this.clicked = false;
		this.handler = new UnifiedRenderScreen$URLSpanNoUnderline$1(this);
	}

	public void onClick(View widget) {
		super.onClick(widget);
		// Marks the click and invalidates the widget so updateDrawState paints the highlight.
		this.clicked = true;
		widget.postInvalidate();
	}

	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		if(this.clicked) {
			ds.bgColor = Color.parseColor("#2fa4cf");
			// The clear message is posted rather than run inline, so this draw still shows the
			// highlight; later draws use a transparent background.
			this.handler.sendEmptyMessage(0);
		}
		else {
			ds.bgColor = 0;
		}
	}
}
