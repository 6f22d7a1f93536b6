package com.tf.thinkdroid.drive.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for TFOnlineFile; the byte argument only selects the package-visible constructor,
 * and unparcelled entries come back without a parent link.
 */
final class TFOnlineFileCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
		return new TFOnlineFile(source, (byte) 0);
    }

	@Override
	public final Object[] newArray(int size) {
		return new TFOnlineFile[size];
    }
}
