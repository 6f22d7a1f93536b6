/*
 * Second step of the scroll-settle repaint, run on the timer thread: if scrollState is still 1, it
 * resets renderingMode to 0 and repaints.
 */
package com.tf.thinkdroid.write.viewer;

import java.util.TimerTask;

// CHECKSTYLE-PAUSE

final class AndroidRootView$2$1 extends TimerTask {
	
	final AndroidRootView$2 outerTask;

    AndroidRootView$2$1(AndroidRootView$2 outerTask) {
    	this.outerTask = outerTask;
    }

	@Override
	public final void run() {
		if (this.outerTask.view.scrollState == 1) {
			this.outerTask.view.renderingMode = 0;
			this.outerTask.view.repaint();
		}	
	}
}
