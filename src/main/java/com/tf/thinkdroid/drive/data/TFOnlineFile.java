/*
 * An online file or folder that serves both as IMetaContent and as a FileEntry in a tree linked
 * through parent. Fields are public and can also be set through setters. When no path was set,
 * getPath builds one from the names of the entry and its ancestors on first request and caches it.
 * Parcelling writes the fields in a fixed order that the private Parcel constructor reads back.
 * The parent link is not parcelled, and getDatabaseId returns -1 whatever databaseId holds.
 */
package com.tf.thinkdroid.drive.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tf.thinkdroid.manager.file.FileEntry;

/**
 * TFOnlineFile class.
 */
public class TFOnlineFile implements IMetaContent, FileEntry {

	public static final Parcelable.Creator CREATOR = new TFOnlineFileCreator();

	/**
	 * Link to the containing entry; null at the top of the tree, which ends the walk in buildPath.
	 */
	public FileEntry parent;
	public String name;
	public String path;
	public String onlineId;
	
	@Override
	public FileEntry getParentEntry() {
		return parent;
	}
	
	public int databaseId;
	public long size;
	public long lastModified;
	public long createdTime;
	public String thumbnailUrl;
	public boolean directory;

	public TFOnlineFile() {
		super();
	}

	/** Builds the path from the names of this entry and its parents. */
	private String buildPath(FileEntry collectionFile) {
		String parentPath = "";
		if (collectionFile != null) {
			parentPath = buildPath(collectionFile.getParentEntry());
			// An empty parent path means no named ancestor exists, so the name is used without a
			// separator.
			if (TextUtils.isEmpty(parentPath)) {
				parentPath = collectionFile.getName();
			} else {
				parentPath += "/"+collectionFile.getName();
			}
		}
		return parentPath;
	}

	@Override
	public final long getSize() {
		return size;
	}

	/**
	 * @param createdTime the createdTime to set
	 */
	public final void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public final void setParent(FileEntry parent) {
		this.parent = parent;
	}

	/**
	 * @param onlineId the onlineId to set
	 */
	public final void setOnlineId(String onlineId) {
		this.onlineId = onlineId;
	}

	/**
	 * @param directory the directory to set
	 */
	public final void setDirectory(boolean directory) {
		this.directory = directory;
	}

	@Override
	public final int getDatabaseId() {
		return -1;
	}

	/**
	 * @param lastModified the lastModified to set
	 */
	public final void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * @param path the path to set
	 */
	public final void setPath(String path) {
		this.path = path;
	}

	/**
	 * @param size the size to set
	 */
	public final void setSize(long size) {
		this.size = size;
	}

	/**
	 * @param thumbnailUrl the thumbnailUrl to set
	 */
	public final void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	@Override
	public final long getCreatedTime() {
		return createdTime;
	}

	@Override
	public final long getLastModified() {
		return lastModified;
	}

	@Override
	public final String getOnlineId() {
		return onlineId;
	}

	/**
	 * Both getId and getOnlineId return onlineId.
	 */
	@Override
	public final String getId() {
		return onlineId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPath() {
		// Built once and cached, so later changes to name or parent leave it unchanged until
		// setPath replaces it.
		if (path == null) {
			path = buildPath(this);
		}
		return path;
	}

	@Override
	public boolean isDirectory() {
		return directory;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public String toString() {
		return new StringBuilder("[").append(name).append(", ").append(onlineId)
			.append(", ").append(path).append(", ").append(directory).append("]").toString();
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
		// Written as a string and parsed back with Boolean.valueOf, so it must stay in the same
		// position as its read in the Parcel constructor.
		dest.writeString(String.valueOf(directory));
	}

	private TFOnlineFile(Parcel source) {
		super();

		databaseId   = source.readInt();
		onlineId     = source.readString();
		name         = source.readString();
		path         = source.readString();
		size         = source.readLong();
		createdTime  = source.readLong();
		lastModified = source.readLong();
		thumbnailUrl = source.readString();
		directory    = Boolean.valueOf(source.readString()); 
	}

	TFOnlineFile(Parcel source, byte marker) {
		this(source);
	}
	
}
