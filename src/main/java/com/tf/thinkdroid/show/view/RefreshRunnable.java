/*
 * UI-thread task, posted by DeferredRefreshListener, that asks the activity's zoom controller to
 * update.
 */
package com.tf.thinkdroid.show.view;

final class RefreshRunnable implements Runnable {
	final DeferredRefreshListener owner;

	RefreshRunnable(final DeferredRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.getZoomController().update();
	}
}
