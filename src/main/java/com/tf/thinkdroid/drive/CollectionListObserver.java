/*
 * Reloads the fragment's collections on every content change it is notified of. The Handler ties
 * delivery to the looper of the thread that constructs the observer.
 */
package com.tf.thinkdroid.drive;

import android.database.ContentObserver;
import android.os.Handler;

final class CollectionListObserver extends ContentObserver {

    final CollectionListFragment fragment;

    public CollectionListObserver(CollectionListFragment fragment) {
        super(new Handler());
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        fragment.loadCollections();
    }
}
