package com.tf.thinkdroid.drive.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for DriveLocalFile; the byte argument only selects the package-visible
 * constructor, which rebuilds the file from its parcelled path.
 */
final class DriveLocalFileCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
		return new DriveLocalFile(source, (byte) 0);
    }

	@Override
	public final Object[] newArray(int size) {
		return new DriveLocalFile[size];
    }
}
