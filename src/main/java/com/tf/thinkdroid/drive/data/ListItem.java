package com.tf.thinkdroid.drive.data;

import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.manager.file.FileEntry;

/**
 * A list item information.
 */
public class ListItem {

	/**
	 * A file entry of this ListItem.
	 */
	public FileEntry file;

	/**
	 * A title text of this item shown in the list.
	 */
	public String title;
	
	/**
	 * A subtitle text of this item shown in the list.
	 */
	public String subtitle;
	
	/**
	 * A icon drawable of this item shown in the list. 
	 */
	public Drawable icon;
	
}
