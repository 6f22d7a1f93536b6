/*
 * Callback that receives a ResultHolder when an action changes.
 */
package com.tf.thinkdroid.common.app;

public interface ActionChangeListener {
	void onActionChanged(ResultHolder resultHolder);
}
