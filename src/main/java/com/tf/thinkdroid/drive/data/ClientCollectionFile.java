/*
 * Collection file record that adds a database id, a thumbnail URL, a selected flag and a directory
 * flag to CollectionFile, and can be sent in a Parcel. writeToParcel and the private Parcel
 * constructor must keep the same field order. Both booleans are written as strings and parsed
 * back. ClientCollectionFileCreator reaches the private constructor through the package-private
 * one, whose byte argument is unused. As a SyncSourceItem, isDeleted reports the selected flag.
 */
package com.tf.thinkdroid.drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tf.thinkdroid.drive.sync.SyncSourceItem;

public class ClientCollectionFile extends CollectionFile implements IMetaContent, SyncSourceItem {
	
	public static final Parcelable.Creator CREATOR = new ClientCollectionFileCreator();
	
	private int databaseId;
	private String thumbnailUrl;
	
	private boolean selected;
	
	/**
	 * Defaults to false and changes only when read from a Parcel, since no setter writes it.
	 */
	private boolean directory = false;

	/**
	 * Constructor.
	 */
	public ClientCollectionFile() {
		super();
	}

	private ClientCollectionFile(Parcel source) {
		super();

		databaseId   = source.readInt();
		onlineId     = source.readString();
		name         = source.readString();
		path         = source.readString();
		size         = source.readLong();
		createdTime  = source.readLong();
		lastModified = source.readLong();
		thumbnailUrl = source.readString();
		alternateLink = source.readString();
		// Boolean.valueOf yields true only for the text "true", ignoring case, so null or any
		// other string reads back as false.
		selected    = Boolean.valueOf(source.readString());
		directory   = Boolean.valueOf(source.readString());
	}

	ClientCollectionFile(Parcel source, byte marker) {
		this(source);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public final void setDatabaseId(int databaseId) {
		this.databaseId = databaseId;
	}

	public final void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public final int getDatabaseId() {
		return databaseId;
	}

	@Override
	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}

	@Override
	public boolean isDirectory() {
		return directory;
	}
	
	@Override
	public String toString() {
		return String.format(
			"[databaseid=%d, onlineId=%s, name=%s, path=%s, size=%d, lastModified=%d]",
			databaseId, onlineId, name, path, Long.valueOf(size), Long.valueOf(lastModified)
		);
	}
	
	/**
	 * An entry marked selected is reported as deleted.
	 */
	@Override
	public final boolean isDeleted() {
		return selected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(databaseId);
		dest.writeString(onlineId);
		dest.writeString(name);
		dest.writeString(path);
		dest.writeLong(size);
		dest.writeLong(createdTime);
		dest.writeLong(lastModified);
		dest.writeString(thumbnailUrl);
		dest.writeString(alternateLink);
		dest.writeString(String.valueOf(selected));
		dest.writeString(String.valueOf(directory));
	}
	
}
