/*
 * Collection2 with a local database id and a selected flag. As a SyncSourceItem it reports the
 * selected flag as its deleted state. toString puts the database id in front of the parent's text.
 */
package com.tf.thinkdroid.drive.data;

import com.tf.thinkdroid.drive.sync.SyncSourceItem;

/**
 * A collection with a database id.
 */
public final class CollectionRecord extends Collection2 implements SyncSourceItem {

	public int databaseId;
	public boolean selected;

	/**
	 * Constructor.
	 */
	public CollectionRecord() {
		super();
		
		selected = false;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
        sb.append("databaseId=").append(databaseId);
        sb.append(", ");
        sb.append(super.toString());
        return sb.toString();
	}
	
	@Override
	public final boolean isDeleted() {
		return selected;
	}

}
