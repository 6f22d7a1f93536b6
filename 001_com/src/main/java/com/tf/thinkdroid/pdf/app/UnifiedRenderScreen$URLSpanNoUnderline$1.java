package com.tf.thinkdroid.pdf.app;

import android.os.Handler;
import android.os.Message;

final class UnifiedRenderScreen$URLSpanNoUnderline$1 extends Handler {
	final UnifiedRenderScreen$URLSpanNoUnderline this$1;

	UnifiedRenderScreen$URLSpanNoUnderline$1(UnifiedRenderScreen$URLSpanNoUnderline p1) {
		super();
		this.this$1 = p1;
	}

	/**
	 * Clears the click highlight; the message is sent from updateDrawState, so the highlight lasts
	 * for the draw that posted it.
	 */
	public final void handleMessage(Message msg) {
		this.this$1.clicked = false;
	}
}
