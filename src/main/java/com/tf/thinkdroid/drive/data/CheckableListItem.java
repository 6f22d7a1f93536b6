package com.tf.thinkdroid.drive.data;

/**
 * Item with boolean checked value.
 * 
 */
public class CheckableListItem extends ListItem {

	/**
	 * If the item is checked this value is true, otherwise false.
	 */
	public boolean checked;

}
