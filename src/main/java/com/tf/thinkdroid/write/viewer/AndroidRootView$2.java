/*
 * Timer task that onScrollLimit schedules; under repaintLock it decrements pendingRepaints, and
 * only the task that brings the count to zero schedules the final repaint step.
 */
package com.tf.thinkdroid.write.viewer;

import java.util.TimerTask;

// CHECKSTYLE-PAUSE

final class AndroidRootView$2 extends TimerTask{
	
	final AndroidRootView view;

	AndroidRootView$2(com.tf.thinkdroid.write.viewer.AndroidRootView this$0) {
		this.view = this$0;
	}

	@Override
	public final void run() {
		synchronized (view.repaintLock) {
			view.pendingRepaints--;
			if (view.pendingRepaints == 0) {
				view.repaintTimer.schedule(new AndroidRootView$2$1(this), 0L);
			}
		}
	}
}
