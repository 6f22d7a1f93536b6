/*
 * On the UI thread, turns on view tracking and expands the widget holder, unless the activity is
 * already finishing.
 */
package com.tf.thinkdroid.write.filter;

/**
 * Load refresh task
 */
final class LoadRefreshTask implements Runnable {
	final LoadCallback owner;
	LoadRefreshTask(LoadCallback owner) {
		this.owner = owner;
	}
    
    public final void run() {
        if(!owner.activity.isFinishing()) {
            owner.activity.getViewUi().setTracking(true);
            owner.activity.getWidgetHolder().expand();
        }
    }
}
