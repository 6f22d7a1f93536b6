package com.tf.thinkdroid.common.widget.actionbar;

/**
 * A listener interface to be notified when a property of an item changes.
 */
public interface ItemChangeListener {
	
	/**
	 * Called after the property of an item has been changed.
	 * 
	 * @param id
	 * @param type
	 * @param name
	 * @param value
	 */
	void onItemChanged(int id, int type, String name, Object value);
}
