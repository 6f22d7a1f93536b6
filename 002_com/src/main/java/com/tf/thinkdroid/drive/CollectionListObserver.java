package com.tf.thinkdroid.drive;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads the fragment's collections whenever the observed content changes.
 */
final class CollectionListObserver extends ContentObserver {

    final CollectionListFragment fragment;

    public CollectionListObserver(CollectionListFragment collectionlistfragment) {
        // The Handler binds to the constructing thread's looper, so onChange runs on that thread.
        super(new Handler());
        fragment = collectionlistfragment;
    }

    @Override
    public final void onChange(boolean flag) {
        fragment.loadCollections();
    }
}
