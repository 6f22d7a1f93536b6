package com.tf.thinkdroid.drive.data;

import android.os.Parcelable;

/**
 * Metadata shared by local and online files. It extends Parcelable so that implementations can be
 * written to a Parcel.
 */
public interface IMetaContent extends Parcelable {

	/**
	 * @return the database id
	 */
	public int getDatabaseId();

	/**
	 * @return the name
	 */
	public String getName();

	/**
	 * @return the path
	 */
	public String getPath();

	/**
	 * @return the onlineId
	 */
	public String getOnlineId();

	/**
	 * @return the size
	 */
	public long getSize();

	/**
	 * @return the lastModified
	 */
	public long getLastModified();

	/**
	 * @return the created time
	 */
	public long getCreatedTime();

	/**
	 * @return the thumbnailUrl
	 */
	public String getThumbnailUrl();

	/**
	 * @return the directory
	 */
	public boolean isDirectory();
}
