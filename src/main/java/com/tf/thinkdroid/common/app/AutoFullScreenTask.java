/*
 * Runnable that asks its FullScreener to enter full-screen mode when it runs.
 */
package com.tf.thinkdroid.common.app;

final class AutoFullScreenTask implements Runnable {
	final FullScreener outer;
	
	AutoFullScreenTask(FullScreener outer) {
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		outer.requestFullScreen(true);
	}
}
