/*
 * Callback that receives the ActionMenu when an item is selected and returns a boolean result.
 */
package com.tf.thinkdroid.common.widget;

public interface MenuActionHandler {

	public abstract boolean onItemSelected(ActionMenu menu);
}
