package com.tf.thinkdroid.drive.data;

/**
 * A StorageUsage class is the data object representing storage usage.
 */
public final class StorageUsage {

    public long totalQuota;
	/** storage quota */
	public long storageQuota;
	/** storage used */
	public long storageUsed;

	@Override
	public final String toString() {
		// The long quotas are boxed and printed through %s.
		return String.format(
			"SeltaTecStorageUsage [totalQuota=%s, storageQuota=%s, storageUsed=%s]",
			totalQuota, storageQuota, storageUsed
		);
	}
}
