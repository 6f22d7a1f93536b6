/*
 * Adapts a device file to IMetaContent, so a local file can be handled like an online entry and
 * sent in a Parcel. Only the path is parcelled, and the Parcel constructor rebuilds the file from
 * it. Size and times are therefore read through LocalFile's length and lastModified rather than
 * carried along. Online-only fields have fixed values: database id -1, a null thumbnail URL and a
 * null online id. The created time reports the last-modified time.
 */
package com.tf.thinkdroid.drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tf.thinkdroid.manager.file.LocalFile;

public class DriveLocalFile extends LocalFile implements IMetaContent {

	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator CREATOR = new DriveLocalFileCreator();
	
	/**
	 * Constructor.
	 * @param path path
	 */
	public DriveLocalFile(String path) {
		super(path);
	}

	private DriveLocalFile(Parcel in) {
		super(in.readString());
	}

	DriveLocalFile(Parcel in, byte marker) {
		this(in);
	}

	@Override
	public final long getSize() {
		return super.length();
	}

	@Override
	public final int getDatabaseId() {
		return -1;
	}

	@Override
	public final String getThumbnailUrl() {
		return null;
	}

	@Override
	public final long getCreatedTime() {
		return super.lastModified();
	}

	@Override
	public final long getLastModified() {
		return super.lastModified();
	}
	
	@Override
	public final String getOnlineId() {
		return null;
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getPath() {
		return super.getPath();
	}

	@Override
	public boolean isDirectory() {
		return super.isDirectory();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getPath());
	}

}
