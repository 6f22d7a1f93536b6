/*
 * Contract for an action item list that counts its items, refreshes, enables all items at once,
 * takes one observer and narrows itself to a start–end range.
 */
package com.tf.thinkdroid.common.widget;

public interface ActionItemList extends ItemStateController {
	public abstract int getCount();

	public abstract void refresh();

	public abstract void setEnabledAll(boolean enabled);

	public abstract void setListener(ActionItemObserver observer);

	public abstract void setRange(int start, int end);
}
