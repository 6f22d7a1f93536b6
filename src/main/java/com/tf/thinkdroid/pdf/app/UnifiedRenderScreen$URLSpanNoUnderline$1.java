/*
 * Clears the owning span's clicked flag when its message is handled, so later draws paint no
 * highlight.
 */
package com.tf.thinkdroid.pdf.app;

import android.os.Handler;
import android.os.Message;

final class UnifiedRenderScreen$URLSpanNoUnderline$1 extends Handler {
	final UnifiedRenderScreen$URLSpanNoUnderline span;

	UnifiedRenderScreen$URLSpanNoUnderline$1(UnifiedRenderScreen$URLSpanNoUnderline span) {
		super();
		this.span = span;
	}

	public final void handleMessage(Message msg) {
		this.span.clicked = false;
	}
}
