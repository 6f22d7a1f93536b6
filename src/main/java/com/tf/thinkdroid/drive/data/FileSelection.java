package com.tf.thinkdroid.drive.data;

import java.util.ArrayList;

/**
 * A file with two lists of related items.
 */
public final class FileSelection {

	public IMetaContent file;

	/**
	 * Both lists start empty and are not null unless reassigned.
	 */
	public ArrayList<CollectionRecord> items = new ArrayList<CollectionRecord>();

	public ArrayList<CollectionRecord> children = new ArrayList<CollectionRecord>();

}
