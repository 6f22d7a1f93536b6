/*
 * Turns motion messages into page turns on the screen's RenderView and closes the screen on
 * message 12; any other value is ignored.
 */
package com.tf.thinkdroid.pdf.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tf.base.DebugLog;

final class UnifiedRenderScreen$4 extends Handler {
	final UnifiedRenderScreen screen;

	UnifiedRenderScreen$4(UnifiedRenderScreen screen) {
		super();
		this.screen = screen;
	}

	public final void handleMessage(Message msg) {
		// The bounds checks keep gotoPage between 1 and pageCount. On page 1 of 5, messages 1 and
		// 3 do nothing; on page 5, messages 2 and 4 do nothing.
		int pageNumber = this.screen.renderView.getPageNum();
		int pageCount = this.screen.renderView.getNumPages();
		switch(msg.what) {
			case 1:
					if(pageNumber > 1) {
						if(DebugLog.isDebugEnabled()) {
							Log.v("MotionDetection", "Handle TYPE_LEFT_TO_RIGHT");
						}

						this.screen.renderView.gotoPage(pageNumber - 1, null, false, true);
					}

					return;
				case 2: 
					if(pageNumber < pageCount) {
						if(DebugLog.isDebugEnabled()) {
							Log.v("MotionDetection", "Handle TYPE_RIGHT_TO_LEFT");
						}

						this.screen.renderView.gotoPage(pageNumber + 1, null, false, true);
					}

					return;
				case 3: 
					if(pageNumber > 1) {
						if(DebugLog.isDebugEnabled()) {
							Log.v("MotionDetection", "Handle TYPE_BOTTOM_TO_TOP");
						}

						this.screen.renderView.gotoPage(pageNumber - 1, null, false, true);
					}

					return;
				case 4: 
					if(pageNumber < pageCount) {
						if(DebugLog.isDebugEnabled()) {
							Log.v("MotionDetection", "Handle TYPE_TOP_TO_BOTTOM");
						}

						this.screen.renderView.gotoPage(pageNumber + 1, null, false, true);
					}

				return;
			case 12: 
				if(DebugLog.isDebugEnabled()) {
					Log.v("MotionDetection", "Handle TYPE_Z_COVER_LONG");
				}

				// Message 12 ends the activity through the screen's finish override, which logs
				// first.
				this.screen.finish();
				return;
			default: 
			return;
		}
	}
}
