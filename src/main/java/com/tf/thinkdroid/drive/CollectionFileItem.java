/*
 * Holds one row's file plus thumbnail state that ThumbnailCallback writes and
 * CollectionCardAdapter reads. thumbnailLoaded marks a finished load, and a 0 by 0 size records
 * that no bitmap came back.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.ClientCollectionFile;

public final class CollectionFileItem {
    public ClientCollectionFile collectionFile;
    public int thumbWidth;
    public boolean serverUpdated;
    public int thumbHeight;
    public boolean thumbnailLoaded;

    @Override
    public final String toString() {
        return "CollectionFileItem{mCollectionFile=" + this.collectionFile + ", mIsServerUpdated=" + this.serverUpdated + "}";
    }
}
