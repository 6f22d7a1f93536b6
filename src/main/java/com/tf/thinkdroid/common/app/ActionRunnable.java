/*
 * Runnable that calls three Action methods in a fixed order with one PropertyMap: the color result
 * first, then execute, then the value-changed notification.
 */
package com.tf.thinkdroid.common.app;

final class ActionRunnable implements Runnable {
	final Action outer;
	final PropertyMap action;
	
	ActionRunnable(Action outer, PropertyMap action) {
		this.outer = outer;
		this.action = action;
	}
	
	@Override
	public final void run() {
		outer.applyColorResult(action);
		outer.execute(action);
		outer.notifyValueChanged(action);
	}
}
