/*
 * Runnable that applies or removes the content padding that makes room for the action bar, passing
 * its stored flag to FullScreener.applyContentPadding.
 */
package com.tf.thinkdroid.common.app;

final class ActionBarModeTask implements Runnable {
	final boolean show;
	final FullScreener outer;
	
	ActionBarModeTask(FullScreener outer, boolean show) {
		this.outer = outer;
		this.show = show;
	}
	
	@Override
	public final void run() {
		outer.applyContentPadding(show);
	}
}
